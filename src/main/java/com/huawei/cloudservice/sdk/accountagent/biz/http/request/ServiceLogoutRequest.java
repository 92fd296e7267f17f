/*
 * pack sends the four values set through the setters. The reply carries no data beyond the result
 * fields, which unPack leaves to unPackResult.
 */
package com.huawei.cloudservice.sdk.accountagent.biz.http.request;

import com.huawei.cloudservice.sdk.accountagent.biz.http.HttpRequset;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Ends the service session of one app: the server drops the token issued for userID and appID.
 */
public class ServiceLogoutRequest extends HttpRequset {

    private static final String LOG_TAG = "ServiceLogoutRequest";

    private static final String TAG_REQUESTNAME = "ServiceLogoutReq";

    private String mHostUrl = HttpRequset.BASEURL_HTTPS + "/IUserInfoMng/serviceLogout";

    private String mUserID;

    private String mAppID;

    /**
     * Sent unchanged under tokenOrST; this class does not look at its content.
     */
    private String mTokenOrST;

    /**
     * Defaults to "0"; setReqClientType changes it.
     */
    private String mReqClientType = "0";



    @Override
    public String getHostUrl() {
        return mHostUrl;
    }

    public void setUserID(String value) {
        mUserID = value;
    }

    public void setAppID(String value) {
        mAppID = value;
    }

    public void setTokenOrST(String value) {
        mTokenOrST = value;
    }

    public void setReqClientType(String value) {
        mReqClientType = value;
    }


    @Override
    protected String pack() {
        // A field that was never set is passed to packRequest as null.
        return packRequest(LOG_TAG, TAG_REQUESTNAME, "userID", mUserID, "appID", mAppID,
                "tokenOrST", mTokenOrST, "reqClientType", mReqClientType);
    }

    /**
     * Only the result and error fields are read.
     */
    @Override
    protected void unPack(String content) throws IOException, XmlPullParserException {
        unPackResult(content);
    }
}
