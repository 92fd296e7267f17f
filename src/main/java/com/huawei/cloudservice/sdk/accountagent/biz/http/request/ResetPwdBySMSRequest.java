/*
 * The account fields, the password and the SMS code are set one by one, and pack sends them in a
 * fixed order. unPack only lets the parent read the result, so the outcome is known from the
 * result fields alone.
 */
package com.huawei.cloudservice.sdk.accountagent.biz.http.request;

import com.huawei.cloudservice.sdk.accountagent.biz.http.HttpRequset;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Sets a new (encrypted) password for a phone account, proved by the SMS code sent for a reset.
 */
public class ResetPwdBySMSRequest extends HttpRequset {

    private static final String LOG_TAG = "ResetPwdBySMSRequest";

    private static final String TAG_REQUESTNAME = "ResetPwdBySMSReq";

    private String mHostUrl = HttpRequset.BASEURL_HTTPS + "/IUserPwdMng/resetPwdBySMS";

    /**
     * Defaults to "2", the same default GetSMSAuthCodeRequest uses.
     */
    private String mAccountType = "2";

    private String mUserAccount;

    /**
     * Stored and sent exactly as given, so any encryption must happen before setPassword.
     */
    private String mPassword;

    private String mSmsAuthCode;

    private String mReqClientType = "0";



    @Override
    public String getHostUrl() {
        return mHostUrl;
    }

    public void setAccountType(String value) {
        mAccountType = value;
    }

    public void setUserAccount(String value) {
        mUserAccount = value;
    }

    public void setPassword(String value) {
        mPassword = value;
    }

    public void setSmsAuthCode(String value) {
        mSmsAuthCode = value;
    }

    public void setReqClientType(String value) {
        mReqClientType = value;
    }


    @Override
    protected String pack() {
        // smsAuthCode is sent as set; nothing here checks its length or format.
        return packRequest(LOG_TAG, TAG_REQUESTNAME, "accountType", mAccountType,
                "userAccount", mUserAccount, "password", mPassword, "smsAuthCode", mSmsAuthCode,
                "reqClientType", mReqClientType);
    }

    /**
     * Only the result and error fields are read.
     */
    @Override
    protected void unPack(String content) throws IOException, XmlPullParserException {
        unPackResult(content);
    }
}
