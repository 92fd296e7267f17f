/*
 * Holds a contacts NLP result as a list of contact strings on top of the shared raw text, tip and
 * status, and moves it across a Parcel under tag 7. writeToParcel and ContactsResultCreator must
 * agree on field order, and the creator starts after the tag, which NlpResultCreator reads first.
 */
package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ContactsResult extends NlpResult {
    public static final Parcelable.Creator CREATOR = new ContactsResultCreator();
 
    List mContacts = new ArrayList<String>();

	public int describeContents() {
        return 0;
    }

    /**
     * Returns the stored list itself, so any change the caller makes shows in this result.
     */
    public List getContacts() {
        return this.mContacts;
    }

    public int getType() {
        return 7;
    }

    public void setContact(List contacts) {
        this.mContacts = contacts;
    }

    public String toString() {
        return "ContactResult[status=" + isSuccessful() + ",name=" + this.mContacts + ",tip=" + getTip() + ",rawtext=" + getRawText() + "]";
    }

    /**
     * Field order must match ContactsResultCreator: tag, raw text, tip, status, then the contacts list
     * last.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(7);
        parcel.writeString(getRawText());
        parcel.writeString(getTip());
        // Status is inverted: 0 means successful and 1 means not, which the creator decodes with
        // readInt() == 0.
        if (isSuccessful()) {
            parcel.writeInt(0);
        }else {
            parcel.writeInt(1);
        }
        parcel.writeStringList(this.mContacts);
    }

    static class ContactsResultCreator
      implements Parcelable.Creator<ContactsResult>
    {
      /**
       * Reads from just after the tag; a null parcel yields null rather than an empty result.
       */
      public ContactsResult createFromParcel(Parcel parcel)
      {
    	if (parcel != null) {
        ContactsResult result = new ContactsResult();
        result.setRawText(parcel.readString());
        result.setTip(parcel.readString());
        boolean success = parcel.readInt() == 0;
        result.setSuccessful(success);
        result.mContacts = parcel.createStringArrayList();
        return result;	
        }
        return null;
      }

      public ContactsResult[] newArray(int size)
      {
        return new ContactsResult[size];
      }
    }
}
