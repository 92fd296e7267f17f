/*
 * Holds an SMS NLP result: message content and a list of contact strings plus the shared raw text,
 * tip and status. It writes TYPE_SMS followed by its fields. NlpResultCreator reads the tag and
 * then calls MessageResultCreator, which restores the fields in the same order.
 */
package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MessageResult extends NlpResult {

	public static final Parcelable.Creator CREATOR = new MessageResultCreator();

	/**
	 * Starts null, not empty, so getContacts returns null until contacts are set. writeStringList
	 * then records a null list, and the creator restores null.
	 */
	ArrayList mContacts = null ;
	String mContent;

	

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * @return the mContacts
	 */
	public ArrayList getContacts() {
		return mContacts;
	}

	/**
	 * @return the mContent
	 */
	public String getContent() {
		return mContent;
	}

	@Override
	public int getType() {
		// TYPE_SMS is 1, the case NlpResultCreator uses to route parcels here.
		return TYPE_SMS;
	}

	/**
	 * @param mContacts
	 *            the mContacts to set
	 */
	public void setContacts(ArrayList mContacts) {
		this.mContacts = mContacts;
	}

	/**
	 * @param mContent
	 *            the mContent to set
	 */
	public void setContent(String mContent) {
		this.mContent = mContent;
	}

	@Override
	public String toString() {
		return "Sms[status=" + isSuccessful() + ",content=" + mContent
				+ ",contacts=" + mContacts + ",tip=" + getTip()
				+ ",rawtext=" + getRawText() + "]";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The contacts list sits between content and raw text rather than at the end.
		// MessageResultCreator reads in exactly this order.
		dest.writeInt(TYPE_SMS);
		dest.writeString(mContent);
		dest.writeStringList(mContacts);
		dest.writeString(getRawText());
		dest.writeString(getTip());
		// The initial 0 is replaced in both branches: 0 for success, 1 for failure.
		int result = 0;
		if (isSuccessful()) {
			result = 0;
		} else {
			result = 1;
		}
		dest.writeInt(result);
	}

    static class MessageResultCreator
      implements Parcelable.Creator<MessageResult>
    {
      public MessageResult createFromParcel(Parcel parcel)
      {
    	if (parcel != null) {
        // Fields are assigned directly, and createStringArrayList gives back null when a null
        // contacts list was written.
        MessageResult smsResult = new MessageResult();
        smsResult.mContent = parcel.readString();
        smsResult.mContacts = parcel.createStringArrayList();
        smsResult.setRawText(parcel.readString());
        smsResult.setTip(parcel.readString());
        boolean success = parcel.readInt() == 0;
        smsResult.setSuccessful(success);
        return smsResult;	
        }
        return null;
    }

      public MessageResult[] newArray(int size)
      {
        return new MessageResult[size];
      }
    }
}
