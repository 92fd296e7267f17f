/*
 * Defines the common base of every NLP result: raw text, a tip string and a success flag, an
 * abstract getType, and the integer type codes. Each subclass writes its type code as the first
 * int of its parcel. NlpResultCreator reads that int and passes the rest of the parcel to the
 * matching subclass CREATOR. The subclass creators expect the tag to be consumed already, so this
 * creator is the one that matches a complete writeToParcel output.
 */
package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcelable;
import android.os.Parcel;

public abstract class NlpResult implements Parcelable {

	/**
	 * Subclasses declare their own CREATOR fields, which hide this one; only this creator reads
	 * the leading type tag.
	 */
	public static final Parcelable.Creator CREATOR = new NlpResultCreator();
	/**
	 * These values must stay in step with the switch in NlpResultCreator and with each subclass's
	 * getType and writeToParcel.
	 */
	public static final int TYPE_DIAL = 0;
	public static final int TYPE_MUSIC = 10;
	public static final int TYPE_APP = 9;
	public static final int TYPE_SMS = 1;
	public static final int TYPE_STOCK = 2;
	public static final int TYPE_MAP = 5;
	public static final int TYPE_SEARCH = 6;
	public static final int TYPE_WEATHER = 4;
	public static final int TYPE_WEBSITE = 3;
	public static final int TYPE_TRANSCRIPTION = 99;
	public static final int TYPE_CONTACT = 7;
	public static final int TYPE_DIALOG = 8;
	private String mRawText;
	private String mTip;
	/**
	 * Defaults to false. Subclasses write it as 0 for true and 1 for false.
	 */
	private boolean isSuccessful;

	public final String getRawText() {
		return mRawText;
	}

	public final String getTip() {
		return mTip;
	}

	/**
	 * Each subclass returns the same value that it writes as its parcel tag.
	 */
	public abstract int getType();

	public final boolean isSuccessful() {
		return isSuccessful;
	}

	/**
	 * @param rawText
	 *            the rawText to set
	 */
	public final void setRawText(String rawText) {
		this.mRawText = rawText;
	}

	/**
	 * @param isSuccessful
	 *            the isSuccessful to set
	 */
	public final void setSuccessful(boolean isSuccessful) {
		this.isSuccessful = isSuccessful;
	}

	/**
	 * @param result
	 *            the result to set
	 */
	public final void setTip(String result) {
		this.mTip = result;
	}

    static class NlpResultCreator
      implements Parcelable.Creator<NlpResult>
    {
      public NlpResult createFromParcel(Parcel parcel)
      {
    	if (parcel != null) {
        NlpResult result = null;
        // the leading int written by each subclass selects its creator
        int type = parcel.readInt();
        // The case labels are literals that must equal the TYPE_ constants. For example, a
        // ContactsResult parcel starts with 7, so case 7 hands the parcel to
        // ContactsResult.CREATOR, which reads the raw text next.
        switch (type)
        {
        case 0:
          result = (NlpResult)TelephoneResult.CREATOR.createFromParcel(parcel);
          break;
        case 1:
          result = (NlpResult)MessageResult.CREATOR.createFromParcel(parcel);
          break;
        case 2:
          result = (NlpResult)StockResult.CREATOR.createFromParcel(parcel);
          break;
        case 3:
          result = (NlpResult)WebsiteResult.CREATOR.createFromParcel(parcel);
          break;
        case 4:
          result = (NlpResult)WeatherResult.CREATOR.createFromParcel(parcel);
          break;
        case 5:
          result = (NlpResult)MapResult.CREATOR.createFromParcel(parcel);
          break;
        case 6:
          result = (NlpResult)SearchResult.CREATOR.createFromParcel(parcel);
          break;
        case 7:
          result = (NlpResult)ContactsResult.CREATOR.createFromParcel(parcel);
          break;
        case 8:
          result = (NlpResult)DialogResult.CREATOR.createFromParcel(parcel);
          break;
        case 9:
          result = (NlpResult)AppResult.CREATOR.createFromParcel(parcel);
          break;
        case 10:
          result = (NlpResult)MusicResult.CREATOR.createFromParcel(parcel);
          break;
        case 99:
          result = (NlpResult)TranscriptionResult.CREATOR.createFromParcel(parcel);
          break;
        // An unknown tag leaves result null and the parcel positioned just past the tag.
        default:
          break;
        }
        return result;
        }
        return null;
    }

      public NlpResult[] newArray(int size)
      {
        return new NlpResult[size];
      }
    }
}
