/*
 * Each setter stores one field, and pack sends it under the tag of the same name. No field is
 * checked here, and the reply only fills the result fields kept by the parent class.
 */
package com.huawei.cloudservice.sdk.accountagent.biz.http.request;

import com.huawei.cloudservice.sdk.accountagent.biz.http.HttpRequset;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks the server to send an SMS verification code to a phone number. requestType says what the code is for: 0 activate, 1 reset password, 3 bind a phone, 4 register.
 */
public class GetSMSAuthCodeRequest extends HttpRequset {

    private static final String LOG_TAG = "GetSMSAuthCodeRequest";

    private static final String TAG_REQUESTNAME = "GetSMSAuthCodeReq";

    private String mHostUrl = HttpRequset.BASEURL_HTTPS + "/IUserInfoMng/getSMSAuthCode";

    /**
     * Defaults to "2"; setAccountType replaces it.
     */
    private String mAccountType = "2";

    private String mUserAccount;

    private String mMobilePhone;

    /**
     * One of the codes listed on the class, for example "1" when the code is for a password reset;
     * it is kept as text and sent unchanged.
     */
    private String mRequestType;

    private String mLanguageCode;

    private String mVerifyCode;

    private String mPlmn;

    /**
     * Stays "0" unless setReqClientType is called before the request is sent.
     */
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

    public void setMobilePhone(String value) {
        mMobilePhone = value;
    }

    public void setRequestType(String value) {
        mRequestType = value;
    }

    public void setLanguageCode(String value) {
        mLanguageCode = value;
    }

    public void setVerifyCode(String value) {
        mVerifyCode = value;
    }

    public void setPlmn(String value) {
        mPlmn = value;
    }

    public void setReqClientType(String value) {
        mReqClientType = value;
    }


    @Override
    protected String pack() {
        // The fields go out in this fixed order, with accountType first and reqClientType last.
        return packRequest(LOG_TAG, TAG_REQUESTNAME, "accountType", mAccountType,
                "userAccount", mUserAccount, "mobilePhone", mMobilePhone,
                "requestType", mRequestType, "languageCode", mLanguageCode,
                "verifyCode", mVerifyCode, "plmn", mPlmn, "reqClientType", mReqClientType);
    }

    /**
     * Only the result and error fields are read.
     */
    @Override
    protected void unPack(String content) throws IOException, XmlPullParserException {
        unPackResult(content);
    }
}
