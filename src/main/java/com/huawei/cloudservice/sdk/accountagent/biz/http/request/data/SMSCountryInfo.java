/*
 * Values are set one at a time through setters and travel between components as a Parcelable.
 */
package com.huawei.cloudservice.sdk.accountagent.biz.http.request.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A country that can receive SMS codes: calling code, ISO code and display name.
 */
public class SMSCountryInfo implements Parcelable {
    private String mCallingCode;
    private String mCountryCode;
    private String mCountryName;


    public String getCallingCode() {
        return mCallingCode;
    }

    public void setCallingCode(String value) {
        mCallingCode = value;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String value) {
        mCountryCode = value;
    }

    public String getCountryName() {
        return mCountryName;
    }

    public void setCountryName(String value) {
        mCountryName = value;
    }

    /**
     * 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written in the order calling code, country code, name. createFromParcel must read in the
     * same order, or the values shift into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCallingCode);
        dest.writeString(mCountryCode);
        dest.writeString(mCountryName);
    }

    public static final Parcelable.Creator<SMSCountryInfo> CREATOR = new Parcelable.Creator<SMSCountryInfo>() {
        @Override
        public SMSCountryInfo createFromParcel(Parcel source) {
            // Built through the no-argument constructor and filled field by field; null strings
            // survive the round trip because writeString and readString carry null.
            SMSCountryInfo info = new SMSCountryInfo();
            info.mCallingCode = source.readString();
            info.mCountryCode = source.readString();
            info.mCountryName = source.readString();
            return info;
        }

        @Override
        public SMSCountryInfo[] newArray(int size) {
            return new SMSCountryInfo[size];
        }
    };
}
