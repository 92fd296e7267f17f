/*
 * Holds one entry with a text, a value and an int index, and parcels them in the order text,
 * value, index; ParamsToUi writes and reads lists of these entries.
 */
package com.huawei.ziri.params;

import android.os.Parcel;
import android.os.Parcelable;

public class Selection implements Parcelable {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Selection createFromParcel(Parcel parcel) {
            return new Selection(parcel);
        }

        @Override
        public Selection[] newArray(int size) {
            return new Selection[size];
        }
    };

    /**
     * Set to -1 by the two-argument constructor and left at 0 by the no-argument one.
     */
    private int mIndex;

    private String mText;

    private String mValue;

    public Selection() {
    }

    /**
     * Must read in the order writeToParcel writes: text, then value, then index.
     */
    public Selection(Parcel parcel) {
        this.mText = parcel.readString();
        this.mValue = parcel.readString();
        this.mIndex = parcel.readInt();
    }

    public Selection(String text, String value) {
        this(text, value, -1);
    }

    public Selection(String text, String value, int index) {
        this.mText = text;
        this.mValue = value;
        this.mIndex = index;
    }

    public int describeContents() {
        return 0;
    }

    public int getIndex() {
        return this.mIndex;
    }

    /**
     * Returns mText; this getter and its setter use the word name for that field.
     */
    public String getName() {
        return this.mText;
    }

    public String getValue() {
        return this.mValue;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public void setName(String text) {
        this.mText = text;
    }

    public void setValue(String value) {
        this.mValue = value;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.mText);
        parcel.writeString(this.mValue);
        parcel.writeInt(this.mIndex);
    }
}
