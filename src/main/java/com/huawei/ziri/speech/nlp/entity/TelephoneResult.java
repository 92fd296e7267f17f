/*
 * Carries a dial result's contact list alongside the shared raw text, tip and success flag, and
 * moves it across a Parcel. writeToParcel emits a leading type code 0, then the raw text, tip, a
 * status int and the list. createFromParcel reads the same fields in the same order but starts at
 * the raw text, so the type code must already have been consumed by whoever chose this creator.
 */
package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Nlp Result for dial
 */
public class TelephoneResult extends NlpResult {

    /**
     * Live list that getContacts returns and that readList fills in place during unparcelling;
     * setContact swaps the reference rather than copying.
     */
    List mContact = new ArrayList();

    /**
     * Creator class
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public TelephoneResult createFromParcel(Parcel data) {
            TelephoneResult result = null;
            if (null != data) {
                result = new TelephoneResult();
                result.setRawText(data.readString());
                result.setTip(data.readString());
                // Status is inverted on the wire: 0 means successful and any other value means
                // failed, matching the 0/1 written by writeToParcel.
                result.setSuccessful((data.readInt() == 0));
                data.readList(result.mContact, getClass().getClassLoader());
            }
            return result;
        }

        public TelephoneResult[] newArray(int size) {
            return new TelephoneResult[size];
        }
    };

    /**
     * @see android.os.Parcelable#describeContents()
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Get name list
     * 
     * @return list of dialling targets
     */
    public List getContacts() {
        return mContact;
    }

    /**
     * @see com.huawei.ziri.speech.nlp.entity.NlpResult#getType()
     */
    public int getType() {
        // Matches the type code 0 that writeToParcel writes first.
        return 0;
    }

    /**
     * Modify name list
     * 
     * @param contact List of dialling targets
     */
    public void setContact(List contact) {
        mContact = contact;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Dial[");
        builder.append("status=").append(isSuccessful());
        builder.append(",name=").append(mContact);
        builder.append(",tip=").append(getTip());
        builder.append(",rawtext=").append(getRawText());
        builder.append("]");
        return builder.toString();
    }

    /**
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    public void writeToParcel(Parcel data, int flags) {
        // write the type to get the correct creator
        data.writeInt(0);
        data.writeString(getRawText());
        data.writeString(getTip());

        if (isSuccessful()) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
        }
        data.writeList(mContact);
    }
}
