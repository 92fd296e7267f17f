/*
 * Nine string fields, each with a getter and a setter, filled from a user-info reply through
 * XMLPackUtil and passed between components by the Parcelable methods. writeToParcel and the
 * CREATOR share a fixed field order, so a new field must be added at the same position in both.
 */
package com.huawei.cloudservice.sdk.accountagent.biz.http.request.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One login account of a user (an element of the userAccountList of a user-info reply).
 */
public class UserAccountInfo implements Parcelable {
    /**
     * Every value is kept as a string; nothing here converts the states, the valid status or the
     * update time.
     */
    private String mAccountState;
    private String mAccountType;
    private String mAccountValidStatus;
    private String mUpdateTime;
    private String mUserAccount;
    private String mUserEMail;
    private String mMobilePhone;
    private String mUserEmailState;
    private String mMobilePhoneState;


    public String getAccountState() {
        return mAccountState;
    }

    public void setAccountState(String value) {
        mAccountState = value;
    }

    public String getAccountType() {
        return mAccountType;
    }

    public void setAccountType(String value) {
        mAccountType = value;
    }

    public String getAccountValidStatus() {
        return mAccountValidStatus;
    }

    public void setAccountValidStatus(String value) {
        mAccountValidStatus = value;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(String value) {
        mUpdateTime = value;
    }

    public String getUserAccount() {
        return mUserAccount;
    }

    public void setUserAccount(String value) {
        mUserAccount = value;
    }

    public String getUserEMail() {
        return mUserEMail;
    }

    public void setUserEMail(String value) {
        mUserEMail = value;
    }

    public String getMobilePhone() {
        return mMobilePhone;
    }

    public void setMobilePhone(String value) {
        mMobilePhone = value;
    }

    public String getUserEmailState() {
        return mUserEmailState;
    }

    public void setUserEmailState(String value) {
        mUserEmailState = value;
    }

    public String getMobilePhoneState() {
        return mMobilePhoneState;
    }

    public void setMobilePhoneState(String value) {
        mMobilePhoneState = value;
    }

    /**
     * 0 because only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nine strings in this order: state, type, valid status, update time, account, e-mail, phone,
     * e-mail state, phone state.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAccountState);
        dest.writeString(mAccountType);
        dest.writeString(mAccountValidStatus);
        dest.writeString(mUpdateTime);
        dest.writeString(mUserAccount);
        dest.writeString(mUserEMail);
        dest.writeString(mMobilePhone);
        dest.writeString(mUserEmailState);
        dest.writeString(mMobilePhoneState);
    }

    public static final Parcelable.Creator<UserAccountInfo> CREATOR = new Parcelable.Creator<UserAccountInfo>() {
        @Override
        public UserAccountInfo createFromParcel(Parcel source) {
            // Reads the nine strings back in the order writeToParcel wrote them; a mismatch would,
            // for example, put the e-mail into the phone field without any error.
            UserAccountInfo info = new UserAccountInfo();
            info.mAccountState = source.readString();
            info.mAccountType = source.readString();
            info.mAccountValidStatus = source.readString();
            info.mUpdateTime = source.readString();
            info.mUserAccount = source.readString();
            info.mUserEMail = source.readString();
            info.mMobilePhone = source.readString();
            info.mUserEmailState = source.readString();
            info.mMobilePhoneState = source.readString();
            return info;
        }

        @Override
        public UserAccountInfo[] newArray(int size) {
            // Used by Parcel when reading arrays of accounts; the slots start as null.
            return new UserAccountInfo[size];
        }
    };
}
