/*
 * Builds the XML body asking the server to reset a password by e-mail and parses the reply. pack()
 * writes version, accountType, userAccount and reqClientType under a ResetPwdByEMailReq root,
 * taking the last three from fields set through the setters; the two type fields default to "0".
 * unPack() reads the resultCode attribute into the inherited mResultCode, then either the
 * userEMail text or the inherited error code and description. getUserEMail() returns what unPack()
 * stored.
 */
package com.huawei.cloudservice.sdk.accountagent.biz.http.request;

import com.huawei.cloudservice.sdk.accountagent.biz.http.HttpRequset;
import com.huawei.cloudservice.sdk.accountagent.util.LogX;
import com.huawei.cloudservice.sdk.accountagent.util.XMLPackUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Follows the same pack/unPack pattern as the registration request but with a four-element body;
 * setUserAccount must be called before pack() for userAccount to carry a caller value.
 */
public class ResetPwdByEMailRequest extends HttpRequset {
    /**
     * http url.
     */
    private String mHostUrl = "https://server.example/"
            + "AccountServer/IUserPwdMng/resetPwdByEMail";

    /**
     * Request root element name.
     */
    private static final String TAG_REQUESTNAME = "ResetPwdByEMailReq";

    private static final String LOG_TAG = "ResetPwdByEMailRequest";

    private static final String TAG_ACCOUNT_TYPE = "accountType";

    /**
     * ClientType.
     */
    private static final String TAG_REQCLIENT_TYPE = "reqClientType";

    /**
     * user account tag.
     */
    private static final String TAG_USER_ACCOUNT = "userAccount";

    /**
     * user email tag.
     */
    private static final String TAG_USEREMAIL = "userEMail";

    /**
     * ReqClientType.
     */
    private String mReqClientType = "0";

    /**
     * account type.
     */
    private String mAccountType = "0";

    /**
     * UserEMail returned by the server.
     */
    private String mUserEMail;

    /**
     * user account.
     */
    private String mUserAccount;

    @Override
    public String getHostUrl() {
        // Returns the per-instance reset endpoint; nothing here reassigns mHostUrl.
        return mHostUrl;
    }

    /**
     * Get userEMail returned by the server.
     * 
     * @return mUserEMail
     */
    public String getUserEMail() {
        // Null until unPack() reads a userEMail element while mResultCode is 0.
        return mUserEMail;
    }

    @Override
    protected String pack() {
        // Assigned only after the document is closed; the catch rethrows, so this null is never
        // returned.
        String packedString = null;
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

        try {
            // The serializer writes into the in-memory byteStream, which is read only after
            // endDocument().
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

            // Write req Client Type tag.
            XMLPackUtil.setTextIntag(serializer, TAG_REQCLIENT_TYPE, mReqClientType);

            // End writing root element tag.
            serializer.endTag(null, TAG_REQUESTNAME);
            // Closes open tags and flushes the serializer; reading byteStream before this could
            // miss buffered output.
            serializer.endDocument();

            packedString = byteStream.toString();
            LogX.i(LOG_TAG, "packedString:" + packedString);

        } catch (IOException e) {
            // Serializer IOExceptions leave unchecked through sneakyThrow, keeping the override's
            // signature free of a throws clause.
            throw sneakyThrow(e);
        }

        return packedString;
    }

    /**
     * Set account type.
     * @param accountType
     *            account type
     */
    public void setAccountType(String accountType) {
        mAccountType = accountType;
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

    @Override
    protected void unPack(String content) throws IOException, XmlPullParserException {
        // The loop steps through parser events until END_DOCUMENT and acts only on start tags.
        final XmlPullParser xpp = XMLPackUtil.createXmlPullParser(content.getBytes());
        int eventCode = xpp.getEventType();
        String currentTag;

        while (eventCode != XmlPullParser.END_DOCUMENT) {
            currentTag = xpp.getName();
            switch (eventCode) {
                case XmlPullParser.START_TAG:
                    // Result code.
                    if ("result".equals(currentTag)) {
                        // Integer.valueOf throws NumberFormatException when the resultCode
                        // attribute is missing or non-numeric.
                        mResultCode = Integer.valueOf(xpp.getAttributeValue(null,
                                "resultCode"));
                    }
                    // Evaluated on each start tag, so tags appearing before result are judged by
                    // the prior value of mResultCode.
                    if (mResultCode == 0) {
                        if (TAG_USEREMAIL.equals(currentTag)) {
                            // nextText() leaves the parser on the end tag, so the following next()
                            // continues after this element.
                            mUserEMail = xpp.nextText();
                        }
                    } else {
                        if ("errorCode".equals(currentTag)) {
                            // Non-numeric errorCode text throws NumberFormatException.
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
        // The erased cast performs no check, so the throwable propagates unchanged; T is inferred
        // as RuntimeException at the call site, so callers need no throws clause.
        throw (T) thrown;
    }

}
