/*
 * Twenty-one string fields, each with a getter and a setter, plus Parcelable code that copies them
 * in one fixed order. The bean is filled tag by tag while a reply is parsed, so any field the
 * reply omits stays null. writeToParcel and createFromParcel must list the fields in the same
 * order: a new field has to be added at the same place in both, or later fields are read into the
 * wrong slots.
 */
package com.huawei.cloudservice.sdk.accountagent.biz.http.request.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Basic user information (the userInfo element of register, update and query replies).
 */
public class UserInfo implements Parcelable {
    /**
     * Nothing here checks or converts values; gender, birth date, states and flags are held
     * exactly as the strings that were set.
     */
    private String mNickName;
    private String mLanguageCode;
    private String mFirstName;
    private String mLastName;
    private String mUserState;
    private String mGender;
    private String mBirthDate;
    private String mAddress;
    private String mOccupation;
    private String mHeadPictureURL;
    private String mNationalCode;
    private String mProvince;
    private String mCity;
    /**
     * The prompt and its answer are stored and parcelled like every other field, with no special
     * treatment here.
     */
    private String mPasswordPrompt;
    private String mPasswordAnwser;
    /**
     * cloudAccount, serviceFlag and userValidStatus are set only through setters; this class gives
     * them no default.
     */
    private String mCloudAccount;
    private String mServiceFlag;
    private String mUserValidStatus;
    private String mInviterUserID;
    private String mInviter;
    private String mUpdateTime;


    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String value) {
        mNickName = value;
    }

    public String getLanguageCode() {
        return mLanguageCode;
    }

    public void setLanguageCode(String value) {
        mLanguageCode = value;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String value) {
        mFirstName = value;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String value) {
        mLastName = value;
    }

    public String getUserState() {
        return mUserState;
    }

    public void setUserState(String value) {
        mUserState = value;
    }

    public String getGender() {
        return mGender;
    }

    public void setGender(String value) {
        mGender = value;
    }

    public String getBirthDate() {
        return mBirthDate;
    }

    public void setBirthDate(String value) {
        mBirthDate = value;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String value) {
        mAddress = value;
    }

    public String getOccupation() {
        return mOccupation;
    }

    public void setOccupation(String value) {
        mOccupation = value;
    }

    public String getHeadPictureURL() {
        return mHeadPictureURL;
    }

    public void setHeadPictureURL(String value) {
        mHeadPictureURL = value;
    }

    public String getNationalCode() {
        return mNationalCode;
    }

    public void setNationalCode(String value) {
        mNationalCode = value;
    }

    public String getProvince() {
        return mProvince;
    }

    public void setProvince(String value) {
        mProvince = value;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String value) {
        mCity = value;
    }

    public String getPasswordPrompt() {
        return mPasswordPrompt;
    }

    public void setPasswordPrompt(String value) {
        mPasswordPrompt = value;
    }

    public String getPasswordAnwser() {
        return mPasswordAnwser;
    }

    public void setPasswordAnwser(String value) {
        mPasswordAnwser = value;
    }

    public String getCloudAccount() {
        return mCloudAccount;
    }

    public void setCloudAccount(String value) {
        mCloudAccount = value;
    }

    public String getServiceFlag() {
        return mServiceFlag;
    }

    public void setServiceFlag(String value) {
        mServiceFlag = value;
    }

    public String getUserValidStatus() {
        return mUserValidStatus;
    }

    public void setUserValidStatus(String value) {
        mUserValidStatus = value;
    }

    public String getInviterUserID() {
        return mInviterUserID;
    }

    public void setInviterUserID(String value) {
        mInviterUserID = value;
    }

    public String getInviter() {
        return mInviter;
    }

    public void setInviter(String value) {
        mInviter = value;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(String value) {
        mUpdateTime = value;
    }

    /**
     * 0 because the parcel carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order runs from nickName to updateTime, exactly as the fields are declared,
        // which makes the matching read order easy to check.
        dest.writeString(mNickName);
        dest.writeString(mLanguageCode);
        dest.writeString(mFirstName);
        dest.writeString(mLastName);
        dest.writeString(mUserState);
        dest.writeString(mGender);
        dest.writeString(mBirthDate);
        dest.writeString(mAddress);
        dest.writeString(mOccupation);
        dest.writeString(mHeadPictureURL);
        dest.writeString(mNationalCode);
        dest.writeString(mProvince);
        dest.writeString(mCity);
        dest.writeString(mPasswordPrompt);
        dest.writeString(mPasswordAnwser);
        dest.writeString(mCloudAccount);
        dest.writeString(mServiceFlag);
        dest.writeString(mUserValidStatus);
        dest.writeString(mInviterUserID);
        dest.writeString(mInviter);
        dest.writeString(mUpdateTime);
    }

    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            // Each readString takes the next string in write order, so this list must mirror
            // writeToParcel line by line. Dropping the province read, for example, would put the
            // province into city and the city into passwordPrompt, shifting every later field as
            // well.
            UserInfo info = new UserInfo();
            info.mNickName = source.readString();
            info.mLanguageCode = source.readString();
            info.mFirstName = source.readString();
            info.mLastName = source.readString();
            info.mUserState = source.readString();
            info.mGender = source.readString();
            info.mBirthDate = source.readString();
            info.mAddress = source.readString();
            info.mOccupation = source.readString();
            info.mHeadPictureURL = source.readString();
            info.mNationalCode = source.readString();
            info.mProvince = source.readString();
            info.mCity = source.readString();
            info.mPasswordPrompt = source.readString();
            info.mPasswordAnwser = source.readString();
            info.mCloudAccount = source.readString();
            info.mServiceFlag = source.readString();
            info.mUserValidStatus = source.readString();
            info.mInviterUserID = source.readString();
            info.mInviter = source.readString();
            // A null written by writeToParcel comes back as null, so an unset field stays unset
            // after the trip.
            info.mUpdateTime = source.readString();
            return info;
        }

        @Override
        public UserInfo[] newArray(int size) {
            // Called by Parcel for arrays; every slot starts as null and is filled by
            // createFromParcel.
            return new UserInfo[size];
        }
    };
}
