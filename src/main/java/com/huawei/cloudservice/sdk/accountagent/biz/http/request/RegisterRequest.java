/*
 * Builds the XML body for a cloud account registration call and reads the server's reply. Callers
 * fill the private fields through the setters, and then pack() writes them in a fixed element
 * order under a RegisterCloudAccountReq root. It adds a userInfo block and a sized mobilePhoneList
 * only when those are set. unPack() walks the reply with a pull parser and stores the result code
 * in the inherited mResultCode, then either the new userID or the inherited error code and
 * description. getUserID() reads what unPack() stored, so it only has a value after a reply has
 * been parsed.
 */
package com.huawei.cloudservice.sdk.accountagent.biz.http.request;

import com.huawei.cloudservice.sdk.accountagent.biz.http.HttpRequset;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.UserInfo;
import com.huawei.cloudservice.sdk.accountagent.util.LogX;
import com.huawei.cloudservice.sdk.accountagent.util.XMLPackUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Overrides getHostUrl, pack and unPack from HttpRequset; the setters must be called before pack()
 * for their values to appear in the body, since pack() reads the fields directly.
 */
public class RegisterRequest extends HttpRequset {

    /**
     * Request http url.
     */
    private String mHostUrl = "https://server.example/AccountServer/IUserInfoMng/registerCloudAccount";

    /**
     * Request root element name.
     */
    private static final String TAG_REQUESTNAME = "RegisterCloudAccountReq";

    private static final String TAG_ACCOUNT_TYPE = "accountType";

    private static final String TAG_OSVERSION = "osVersion";

    private static final String TAG_REGISTERCHANNEL = "registerChannel";

    private static final String LOG_TAG = "RegisterRequest";

    /**
     * user info tag.
     */
    private static final String TAG_USERINFO = "userInfo";

    private static final String TAG_MOBILE_PHONE_LIST = "mobilePhoneList";

    /**
     * ClientType.
     */
    private static final String TAG_REQCLIENT_TYPE = "reqClientType";

    /**
     * AuthCode.
     */
    private static final String TAG_AUTHCODE = "authCode";

    /**
     * clientIP tag.
     */
    private static final String TAG_CLIENT_IP = "clientIP";

    /**
     * phoneNumber tag.
     */
    private static final String TAG_MOBILE_PHONE = "mobilePhone";

    /**
     * password tag.
     */
    private static final String TAG_PASSWORD = "password";

    /**
     * user account tag.
     */
    private static final String TAG_USER_ACCOUNT = "userAccount";

    private static final String TAG_PLMN = "plmn";

    /**
     * The attribute tag.
     */
    private static final String ATT_SIZE = "size";

    /**
     * userID tag.
     */
    private static final String TAG_USER_ID = "userID";

    /**
     * ReqClientType.
     */
    private String mReqClientType = "0";

    /**
     * account type.
     */
    private String mAccountType = "0";

    /**
     * OS version.
     */
    private String mOsVersion;

    /**
     * Client channel ID.
     */
    private String mRegisterChannel;

    /**
     * Client IP.
     */
    private String mClientIP;

    /**
     * Auth Code.
     */
    private String mAuthCode;

    /**
     * userID returned by the server.
     */
    private String mUserID;

    /**
     * phone number list.
     */
    private String[] mMobilePhoneList;

    /**
     * Optional nested user details; when null, pack() leaves out the whole userInfo element rather
     * than writing an empty wrapper.
     */
    private UserInfo mUserInfo;

    /**
     * Password.
     */
    private String mPassword;

    /**
     * plmn.
     */
    private String mPlmn;

    /**
     * user account.
     */
    private String mUserAccount;

    /**
     * Returns the per-instance registration endpoint; no method here reassigns mHostUrl.
     */
    @Override
    public String getHostUrl() {
        return mHostUrl;
    }

    /**
     * Get userID returned by the server.
     * 
     * @return mUserID
     */
    public String getUserID() {
        // Stays null until unPack() meets a userID element while mResultCode is 0.
        return mUserID;
    }

    @Override
    protected String pack() {
        // Assigned only after the document is closed; the catch below rethrows, so pack() never
        // returns this initial null.
        String packedString = null;
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

        try {
            // The serializer writes into the in-memory byteStream, so the stream holds the full
            // document only after endDocument() below.
            XmlSerializer serializer = XMLPackUtil.createXmlSerializer(byteStream);
            // Write XML header.
            serializer.startDocument("UTF-8", true);

            // Start to write root element tag.
            serializer.startTag(null, TAG_REQUESTNAME);

            // Write version tag.
            XMLPackUtil.setTextIntag(serializer, "version",
                    "01.01");

            // Write account type tag.
            XMLPackUtil.setTextIntag(serializer, TAG_ACCOUNT_TYPE, mAccountType);

            // Write user account tag.
            XMLPackUtil.setTextIntag(serializer, TAG_USER_ACCOUNT, mUserAccount);

            // Write password tag.
            XMLPackUtil.setTextIntag(serializer, TAG_PASSWORD, mPassword);

            // Write req Client Type tag.
            XMLPackUtil.setTextIntag(serializer, TAG_REQCLIENT_TYPE, mReqClientType);

            // Write Client IP.
            XMLPackUtil.setTextIntag(serializer, TAG_CLIENT_IP, mClientIP);

            // Write auth Code.
            XMLPackUtil.setTextIntag(serializer, TAG_AUTHCODE, mAuthCode);

            // Write OS.
            XMLPackUtil.setTextIntag(serializer, TAG_OSVERSION, mOsVersion);

            // Write Plmn.
            XMLPackUtil.setTextIntag(serializer, TAG_PLMN, mPlmn);

            // Write Channel ID.
            XMLPackUtil.setTextIntag(serializer, TAG_REGISTERCHANNEL, mRegisterChannel);

            // userInfo.
            if (null != mUserInfo) {
                // The wrapper element is opened and closed here, and XMLPackUtil.setUserInfoIntag
                // writes its children in between.
                serializer.startTag(null, TAG_USERINFO);
                XMLPackUtil.setUserInfoIntag(serializer, mUserInfo);
                serializer.endTag(null, TAG_USERINFO);

            }

            // MobilePhone List.
            if (null != mMobilePhoneList && mMobilePhoneList.length > 0) {
                // The size attribute carries the array length ahead of the children; for example,
                // after setMobilePhone("x") this writes size="1" followed by a single mobilePhone
                // element. A null or empty array skips the whole element.
                serializer.startTag(null, TAG_MOBILE_PHONE_LIST)
                        .attribute(null, ATT_SIZE, String.valueOf(mMobilePhoneList.length));
                for (int i = 0; i < mMobilePhoneList.length; ++i) {
                    XMLPackUtil.setTextIntag(serializer, TAG_MOBILE_PHONE, mMobilePhoneList[i]);
                }
                serializer.endTag(null, TAG_MOBILE_PHONE_LIST);
            }

            // End writing root element tag.
            serializer.endTag(null, TAG_REQUESTNAME);
            // endDocument closes any open tags and flushes the serializer, which has to happen
            // before byteStream is read on the next line.
            serializer.endDocument();

            packedString = byteStream.toString();
            // The packed content holds the password, so only its length is logged.
            LogX.i(LOG_TAG, "packedString XMLContent length = " + packedString.length());

        } catch (IOException e) {
            // An IOException from the serializer leaves pack() through sneakyThrow, so the
            // override keeps its throws-free signature while the original exception reaches the
            // caller unwrapped.
            throw sneakyThrow(e);
        }

        return packedString;
    }

    public void setAccountType(String accountType) {
        mAccountType = accountType;
    }

    public void setAuthCode(String authCode) {
        mAuthCode = authCode;
    }

    public void setClientIP(String clientIP) {
        mClientIP = clientIP;
    }

    public void setMobilePhone(String phoneNumber) {
        // Replaces any earlier list with a one-element array, so calling this twice keeps only the
        // last number.
        mMobilePhoneList = new String[] {phoneNumber};
    }

    public void setOsVersion(String osVersion) {
        mOsVersion = osVersion;
    }

    /**
     * Set user password
     * @param password
     *            password.
     */
    public void setPassword(String password) {
        mPassword = password;
    }

    public void setPlmn(String plmn) {
        mPlmn = plmn;
    }

    public void setRegisterChannel(String registerChannel) {
        mRegisterChannel = registerChannel;
    }

    public void setReqClientType(String reqClientType) {
        mReqClientType = reqClientType;
    }

    /**
     * Set user account.
     * @param phoneNumber
     *            user account.
     */
    public void setUserAccount(String phoneNumber) {
        mUserAccount = phoneNumber;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    @Override
    protected void unPack(String content) throws IOException, XmlPullParserException {
        // The parser starts at the document start event; the loop advances one event at a time and
        // stops at END_DOCUMENT.
        final XmlPullParser xpp = XMLPackUtil.createXmlPullParser(content.getBytes());
        int eventCode = xpp.getEventType();
        String currentTag;

        while (eventCode != XmlPullParser.END_DOCUMENT) {
            currentTag = xpp.getName();
            switch (eventCode) {
                case XmlPullParser.START_TAG:
                    // Result code.
                    if ("result".equals(currentTag)) {
                        // A missing or non-numeric resultCode attribute makes Integer.valueOf
                        // throw NumberFormatException, which escapes unPack() unchecked.
                        mResultCode = Integer.valueOf(xpp.getAttributeValue(null,
                                "resultCode"));
                    }

                    // This check runs on every start tag, so tags before result are judged by
                    // whatever mResultCode held beforehand. Once result is read, 0 collects
                    // userID, and any other code collects errorCode and errorDesc.
                    if (mResultCode == 0) {
                        if (TAG_USER_ID.equals(currentTag)) {
                            // nextText() consumes the element's text and stops on its end tag, so
                            // the xpp.next() below moves past the element.
                            mUserID = xpp.nextText();
                        }
                    } else {
                        if ("errorCode".equals(currentTag)) {
                            // Non-numeric errorCode text also throws NumberFormatException here.
                            mErrorCode = Integer.valueOf(xpp.nextText());
                        } else if ("errorDesc".equals(currentTag)) {
                            mErrorDesc = xpp.nextText();
                        }
                    }
                    break;
                default:
                    break;
            }

            eventCode = xpp.next();
        }
    }

    /**
     * Rethrows the given exception unchanged, without declaring or wrapping it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check runs and the original throwable is thrown as is. T
        // is inferred as RuntimeException at call sites, which is why callers need no throws
        // clause. The declared return type lets callers write throw sneakyThrow(e), so the
        // compiler treats that branch as ending.
        throw (T) thrown;
    }

}
