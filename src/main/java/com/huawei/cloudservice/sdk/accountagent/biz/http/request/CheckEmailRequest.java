/*
 * Sends a CheckEMailReq with an account type, user account and e-mail address, and keeps the
 * existEMail value from the reply. pack() writes version, accountType, userAccount and eMail in
 * that order and logs the body. unPack() parses the reply and stores the result code from the
 * result tag's attribute. It then reads either existEMail or the error code and description into
 * the fields shared with HttpRequset.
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

public class CheckEmailRequest extends HttpRequset {
    
    private static final String LOG_TAG = "CheckEmailRequest";
    
    private static final String TAG_ACCOUNT_TYPE = "accountType";
    
    private static final String TAG_EMAIL = "eMail";
    
    private static final String TAG_EXISTEMAIL = "existEMail";
    
    private static final String TAG_REQUESTNAME = "CheckEMailReq";
    
    private static final String TAG_USER_ACCOUNT = "userAccount";
    
    /**
     * Sent when setAccountType is not called before pack.
     */
    private String mAccountType = "0";
    
    private String mEmail;
    
    /**
     * Holds the raw existEMail text; it stays null when the reply reports an error or lacks that
     * tag.
     */
    private String mExistEMail;
    
    /**
     * Fixed endpoint; getHostUrl is its only reader and nothing reassigns it.
     */
    private String mHostUrl = "https://account.service.example/AccountServer/IUserInfoMng/checkEMail";
    
    private String mUserAccount;
    
    public String getExistEMail() {
        return this.mExistEMail;
    }
    
    @Override
    public String getHostUrl() {
        return this.mHostUrl;
    }
    
    @Override
    protected String pack() {
        try {
            // Serializer output is buffered in memory; toString decodes it with the platform
            // default charset.
            ByteArrayOutputStream sreamWrite = new ByteArrayOutputStream();
            XmlSerializer serializer = XMLPackUtil.createXmlSerializer(sreamWrite);
            serializer.startDocument("UTF-8", true);           
            serializer.startTag(null, TAG_REQUESTNAME);
            XMLPackUtil.setTextIntag(serializer, "version", "01.01");
            XMLPackUtil.setTextIntag(serializer, TAG_ACCOUNT_TYPE, mAccountType);
            XMLPackUtil.setTextIntag(serializer, TAG_USER_ACCOUNT, mUserAccount);
            // eMail is written last, after userAccount; mEmail goes to XMLPackUtil as-is, null if
            // setEmail was never called.
            XMLPackUtil.setTextIntag(serializer, TAG_EMAIL, mEmail);
            serializer.endTag(null, TAG_REQUESTNAME);
            serializer.endDocument();
            String packedString = sreamWrite.toString();
            // The address and account appear in the log in clear text.
            LogX.i(LOG_TAG, "packedString:" + packedString);
            return packedString;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
    
    public void setAccountType(String type) {
        this.mAccountType = type;       
    }
    
    public void setEmail(String email) {
        this.mEmail = email;
    }
    
    public void setUserAccount(String account) {
        this.mUserAccount = account;
    }
    
    @Override
    protected void unPack(String result) throws IOException, XmlPullParserException {
        // The reply string is re-encoded with the platform default charset before parsing.
        byte[] dataSource = result.getBytes();
        XmlPullParser parser = XMLPackUtil.createXmlPullParser(dataSource);
        int type = parser.getEventType();

        while (XmlPullParser.END_DOCUMENT != type) {
            String nodeName = parser.getName();
            switch (type) {
                case XmlPullParser.START_TAG:                   
                    if ("result".equals(nodeName)) {
                        // A missing or non-numeric resultCode attribute throws
                        // NumberFormatException, which propagates out of unPack.
                        mResultCode = Integer.valueOf(parser.getAttributeValue(null, "resultCode"));
                    }
                    // The branch uses whatever mResultCode holds at this tag. Any start tag seen
                    // before result is therefore judged by the earlier value.
                    if (mResultCode == 0) {
                        if (TAG_EXISTEMAIL.equals(nodeName)) {
                            // nextText moves to the end tag, and the next() call below steps
                            // beyond it.
                            mExistEMail = parser.nextText();
                        }
                    } else {
                        if ("errorCode".equals(nodeName)) {
                            // A non-numeric errorCode text throws NumberFormatException out of
                            // unPack.
                            mErrorCode = Integer.valueOf(parser.nextText());
                        } else if ("errorDesc".equals(nodeName)) {
                            mErrorDesc = parser.nextText();
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:                            
                    break;
                default:
                    break;
            }
            type = parser.next();
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast rethrows the original throwable unchanged. The RuntimeException return
        // type lets pack write throw sneakyThrow(e) with no throws clause.
        throw (T) thrown;
    }

}
