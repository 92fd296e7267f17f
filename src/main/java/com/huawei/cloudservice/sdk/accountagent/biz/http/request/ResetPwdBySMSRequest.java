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
 * Sets a new (encrypted) password for a phone account, proved by the SMS code sent for a reset.
 */
public class ResetPwdBySMSRequest extends HttpRequset {

    private static final String LOG_TAG = "ResetPwdBySMSRequest";

    private static final String TAG_REQUESTNAME = "ResetPwdBySMSReq";

    private String mHostUrl = HttpRequset.BASEURL_HTTPS + "/IUserPwdMng/resetPwdBySMS";

    private String mAccountType = "2";

    private String mUserAccount;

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
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        try {
            XmlSerializer serializer = XMLPackUtil.createXmlSerializer(byteStream);
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, TAG_REQUESTNAME);
            XMLPackUtil.setTextIntag(serializer, "version", "01.01");
            XMLPackUtil.setTextIntag(serializer, "accountType", mAccountType);
            XMLPackUtil.setTextIntag(serializer, "userAccount", mUserAccount);
            XMLPackUtil.setTextIntag(serializer, "password", mPassword);
            XMLPackUtil.setTextIntag(serializer, "smsAuthCode", mSmsAuthCode);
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

    @Override
    protected void unPack(String content) throws IOException, XmlPullParserException {
        XmlPullParser parser = XMLPackUtil.createXmlPullParser(content.getBytes("UTF-8"));
        int eventCode = parser.getEventType();
        while (eventCode != XmlPullParser.END_DOCUMENT) {
            String tagName = parser.getName();
            if (eventCode == XmlPullParser.START_TAG) {
                if ("result".equals(tagName)) {
                    mResultCode = Integer.valueOf(parser.getAttributeValue(null, "resultCode"));
                } else if (mResultCode == 0) {
                    // only the result and error fields are read
                } else if ("errorCode".equals(tagName)) {
                    mErrorCode = Integer.valueOf(parser.nextText());
                } else if ("errorDesc".equals(tagName)) {
                    mErrorDesc = parser.nextText();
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
