/*
 * Holds one user's register, unregister and last-login details as plain strings. Each value has
 * its own setter and getter pair, with no checks or conversion in between.
 */
package com.huawei.cloudservice.sdk.accountagent.biz.http.request.data;

/**
 * Register and last-login facts of a user (the userLoginInfo element of a user-info reply).
 */
public class UserLoginInfo {
    /**
     * All eight fields keep the strings exactly as set, times and IP addresses included. Nothing
     * parses them, and each getter returns null until its setter has been called.
     */
    private String mUserID;
    private String mRegisterTime;
    private String mUnRegisterTime;
    private String mLastLoginTime;
    private String mRegisterClientType;
    private String mLastLoginIP;
    private String mRegisterClientIP;
    private String mRegisterFrom;


    public String getUserID() {
        return mUserID;
    }

    public void setUserID(String value) {
        mUserID = value;
    }

    public String getRegisterTime() {
        return mRegisterTime;
    }

    public void setRegisterTime(String value) {
        mRegisterTime = value;
    }

    public String getUnRegisterTime() {
        return mUnRegisterTime;
    }

    public void setUnRegisterTime(String value) {
        mUnRegisterTime = value;
    }

    public String getLastLoginTime() {
        return mLastLoginTime;
    }

    public void setLastLoginTime(String value) {
        mLastLoginTime = value;
    }

    public String getRegisterClientType() {
        return mRegisterClientType;
    }

    public void setRegisterClientType(String value) {
        mRegisterClientType = value;
    }

    public String getLastLoginIP() {
        return mLastLoginIP;
    }

    public void setLastLoginIP(String value) {
        mLastLoginIP = value;
    }

    public String getRegisterClientIP() {
        return mRegisterClientIP;
    }

    public void setRegisterClientIP(String value) {
        mRegisterClientIP = value;
    }

    public String getRegisterFrom() {
        return mRegisterFrom;
    }

    public void setRegisterFrom(String value) {
        mRegisterFrom = value;
    }

}
