/*
 * Carries a transcription result, which holds only the shared raw text, tip and success flag, and
 * moves it across a Parcel. writeToParcel writes the type code 99 first, then the raw text, tip
 * and a status int. createFromParcel starts reading at the raw text, so the caller must have read
 * the type code before handing over the parcel.
 */
package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Nlp Result for transcription
 */
public class TranscriptionResult extends NlpResult {

    /**
     * Creator class
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public TranscriptionResult createFromParcel(Parcel data) {
            TranscriptionResult result = null;
            if (null != data) {
                result = new TranscriptionResult();
                result.setRawText(data.readString());
                result.setTip(data.readString());
                // A status int of 0 becomes successful; writeToParcel writes 0 for success and 1
                // for failure.
                result.setSuccessful((data.readInt() == 0));
            }
            return result;
        }

        public TranscriptionResult[] newArray(int size) {
            return new TranscriptionResult[size];
        }
    };

    /**
     * @see android.os.Parcelable#describeContents()
     */
    public int describeContents() {
        return 0;
    }

    /**
     * @see NlpResult#getType()
     */
    public int getType() {
        // Kept equal to the code writeToParcel writes first, 99.
        return 99;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("TranscriptionResult[");
        builder.append("raw=").append(getRawText());
        builder.append("]");
        return builder.toString();
    }

    /**
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    public void writeToParcel(Parcel data, int flags) {
        // write the type to get the correct creator
        data.writeInt(99);
        data.writeString(getRawText());
        data.writeString(getTip());
        if (isSuccessful()) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
        }
    }
}
