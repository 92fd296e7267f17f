/*
 * pack sends the user id, the range mask and the client type. unPack resets the section state and
 * lets unPackResult drive readResultTag and readEndTag, which route each child tag to the bean of
 * the section it sits in. unPack does not clear the three result beans, so a part the new reply
 * leaves out keeps what an earlier reply on the same object put there.
 */
package com.huawei.cloudservice.sdk.accountagent.biz.http.request;

import com.huawei.cloudservice.sdk.accountagent.biz.http.HttpRequset;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.UserAccountInfo;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.UserInfo;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.UserLoginInfo;
import com.huawei.cloudservice.sdk.accountagent.util.XMLPackUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Queries the details of a user. queryRangeFlag is a mask of four digits saying which parts to
 * return: userInfo, userLoginInfo, userAccountList and deviceIDList ("1011" leaves out the login
 * info).
 */
public class GetUserInfoRequest extends HttpRequset {

    private static final String LOG_TAG = "GetUserInfoRequest";

    private static final String TAG_REQUESTNAME = "GetUserInfoReq";

    private String mHostUrl = HttpRequset.BASEURL_HTTPS + "/IUserInfoMng/getUserInfo";

    private String mUserID;

    /**
     * Defaults to "1011", the mask described on the class; setQueryRangeFlag replaces it before
     * sending.
     */
    private String mQueryRangeFlag = "1011";

    private String mReqClientType = "0";

    private UserInfo mUserInfo;

    private UserLoginInfo mUserLoginInfo;

    private ArrayList<UserAccountInfo> mUserAccountInfoList;

    /**
     * While unpacking: the userAccountInfo being read and the section (userInfo, userLoginInfo or
     * userAccountList) the parser is in.
     */
    private UserAccountInfo mAccountInfo;

    /**
     * Empty outside any section; readEndTag sets it back to empty at the closing tag of the
     * current section.
     */
    private String mSection = "";

    @Override
    public String getHostUrl() {
        return mHostUrl;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public UserLoginInfo getUserLoginInfo() {
        return mUserLoginInfo;
    }

    public ArrayList<UserAccountInfo> getUserAccountInfoList() {
        return mUserAccountInfoList;
    }

    public void setUserID(String userID) {
        mUserID = userID;
    }

    public void setQueryRangeFlag(String queryRangeFlag) {
        mQueryRangeFlag = queryRangeFlag;
    }

    public void setReqClientType(String reqClientType) {
        mReqClientType = reqClientType;
    }

    @Override
    protected String pack() {
        return packRequest(LOG_TAG, TAG_REQUESTNAME, "userID", mUserID,
                "queryRangeFlag", mQueryRangeFlag, "reqClientType", mReqClientType);
    }

    /**
     * Reads userInfo, userLoginInfo and the userAccountInfo elements of userAccountList. Which bean a
     * child tag goes to depends on the element it is inside.
     */
    @Override
    protected void unPack(String content) throws IOException, XmlPullParserException {
        mAccountInfo = null;
        mSection = "";
        unPackResult(content);
    }

    @Override
    protected void readResultTag(XmlPullParser parser, String tagName)
            throws IOException, XmlPullParserException {
        // Section names are checked first, so each opening tag creates a new bean or list and
        // replaces the one from an earlier reply.
        if ("userInfo".equals(tagName)) {
            mUserInfo = new UserInfo();
            mSection = tagName;
        } else if ("userLoginInfo".equals(tagName)) {
            mUserLoginInfo = new UserLoginInfo();
            mSection = tagName;
        } else if ("userAccountList".equals(tagName)) {
            mUserAccountInfoList = new ArrayList<UserAccountInfo>();
            mSection = tagName;
        } else if ("userAccountInfo".equals(tagName) && "userAccountList".equals(mSection)
                && mAccountInfo == null) {
            mAccountInfo = new UserAccountInfo();
        } else if ("userInfo".equals(mSection)) {
            XMLPackUtil.getUserInfoIntag(parser, mUserInfo, tagName);
        } else if ("userLoginInfo".equals(mSection)) {
            XMLPackUtil.getUserLoginInfoInTag(parser, mUserLoginInfo, tagName);
        } else if (mAccountInfo != null) {
            XMLPackUtil.getUserAccInfoInTag(parser, mAccountInfo, tagName);
        }
    }

    @Override
    protected void readEndTag(String tagName) {
        // The list cannot be null here, because an account is only opened after userAccountList
        // has created the list.
        if ("userAccountInfo".equals(tagName) && mAccountInfo != null) {
            mUserAccountInfoList.add(mAccountInfo);
            mAccountInfo = null;
        } else if (tagName.equals(mSection)) {
            mSection = "";
        }
    }
}
