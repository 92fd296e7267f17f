package com.huawei.ziri.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A contact (name and phone number) passed between the UI and the assistant service. Written and
 * read in the order name, number.
 */
public class Contact implements Parcelable {
    private String mName;

    private String mNumber;

    public Contact(String name, String number) {
        mName = name;
        mNumber = number;
    }

    Contact(Parcel in) {
        mName = in.readString();
        mNumber = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mNumber);
    }

    public static final Parcelable.Creator<Contact> CREATOR = new ContactCreator();

    static class ContactCreator implements Parcelable.Creator<Contact> {
        @Override
        public Contact createFromParcel(Parcel source) {
            return new Contact(source);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    }
}
