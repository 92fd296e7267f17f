package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcelable;

/**
 * Base of every parcelled result. Each subclass writes its TYPE_ constant first, and CREATOR here
 * reads that constant to choose the subclass creator.
 */
public abstract class NlpResult implements Parcelable {

	public static final Parcelable.Creator CREATOR = new NlpResult$1();
	/**
	 * These values must stay in step with the switch in NlpResult$1 and with each subclass's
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
	 * Parcelled as an int, with 0 meaning true.
	 */
	private boolean isSuccessful;

	public final String getRawText() {
		return mRawText;
	}

	public final String getTip() {
		return mTip;
	}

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
}
