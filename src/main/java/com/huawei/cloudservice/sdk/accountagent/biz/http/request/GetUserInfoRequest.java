package com.huawei.cloudservice.sdk.accountagent.biz.http.request;

import com.huawei.cloudservice.sdk.accountagent.biz.http.HttpRequset;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.UserAccountInfo;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.UserInfo;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.UserLoginInfo;
import com.huawei.cloudservice.sdk.accountagent.util.LogX;
import com.huawei.cloudservice.sdk.accountagent.util.XMLPackUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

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

    private String mQueryRangeFlag = "1011";

    private String mReqClientType = "0";

    private UserInfo mUserInfo;

    private UserLoginInfo mUserLoginInfo;

    private ArrayList<UserAccountInfo> mUserAccountInfoList;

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
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        try {
            XmlSerializer serializer = XMLPackUtil.createXmlSerializer(byteStream);
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, TAG_REQUESTNAME);
            XMLPackUtil.setTextIntag(serializer, "version", "01.01");
            XMLPackUtil.setTextIntag(serializer, "userID", mUserID);
            XMLPackUtil.setTextIntag(serializer, "queryRangeFlag", mQueryRangeFlag);
            XMLPackUtil.setTextIntag(serializer, "reqClientType", mReqClientType);
            serializer.endTag(null, TAG_REQUESTNAME);
            serializer.endDocument();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        String packedString = byteStream.toString();
        LogX.i(LOG_TAG, "packedString:" + packedString);
        return packedString;
    }

    /**
     * Reads userInfo, userLoginInfo and the userAccountInfo elements of userAccountList. Which bean a
     * child tag goes to depends on the element it is inside.
     */
    @Override
    protected void unPack(String content) throws IOException, XmlPullParserException {
        XmlPullParser parser = XMLPackUtil.createXmlPullParser(content.getBytes("UTF-8"));
        int eventCode = parser.getEventType();
        UserAccountInfo accountInfo = null;
        String section = "";
        while (eventCode != XmlPullParser.END_DOCUMENT) {
            String tagName = parser.getName();
            if (eventCode == XmlPullParser.START_TAG) {
                if ("result".equals(tagName)) {
                    mResultCode = Integer.valueOf(parser.getAttributeValue(null, "resultCode"));
                } else if (mResultCode == 0) {
                    if ("userInfo".equals(tagName)) {
                        mUserInfo = new UserInfo();
                        section = tagName;
                    } else if ("userLoginInfo".equals(tagName)) {
                        mUserLoginInfo = new UserLoginInfo();
                        section = tagName;
                    } else if ("userAccountList".equals(tagName)) {
                        mUserAccountInfoList = new ArrayList<UserAccountInfo>();
                        section = tagName;
                    } else if ("userAccountInfo".equals(tagName) && "userAccountList".equals(section)
                            && accountInfo == null) {
                        accountInfo = new UserAccountInfo();
                    } else if ("userInfo".equals(section)) {
                        XMLPackUtil.getUserInfoIntag(parser, mUserInfo, tagName);
                    } else if ("userLoginInfo".equals(section)) {
                        XMLPackUtil.getUserLoginInfoInTag(parser, mUserLoginInfo, tagName);
                    } else if (accountInfo != null) {
                        XMLPackUtil.getUserAccInfoInTag(parser, accountInfo, tagName);
                    }
                } else if ("errorCode".equals(tagName)) {
                    mErrorCode = Integer.valueOf(parser.nextText());
                } else if ("errorDesc".equals(tagName)) {
                    mErrorDesc = parser.nextText();
                }
            } else if (eventCode == XmlPullParser.END_TAG) {
                if ("userAccountInfo".equals(tagName) && accountInfo != null) {
                    mUserAccountInfoList.add(accountInfo);
                    accountInfo = null;
                } else if (tagName.equals(section)) {
                    section = "";
                }
            }
            eventCode = parser.next();
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
