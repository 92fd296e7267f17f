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
 * Asks the server to send an SMS verification code to a phone number. requestType says what the code is for: 0 activate, 1 reset password, 3 bind a phone, 4 register.
 */
public class GetSMSAuthCodeRequest extends HttpRequset {

    private static final String LOG_TAG = "GetSMSAuthCodeRequest";

    private static final String TAG_REQUESTNAME = "GetSMSAuthCodeReq";

    private String mHostUrl = HttpRequset.BASEURL_HTTPS + "/IUserInfoMng/getSMSAuthCode";

    private String mAccountType = "2";

    private String mUserAccount;

    private String mMobilePhone;

    private String mRequestType;

    private String mLanguageCode;

    private String mVerifyCode;

    private String mPlmn;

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
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        try {
            XmlSerializer serializer = XMLPackUtil.createXmlSerializer(byteStream);
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, TAG_REQUESTNAME);
            XMLPackUtil.setTextIntag(serializer, "version", "01.01");
            XMLPackUtil.setTextIntag(serializer, "accountType", mAccountType);
            XMLPackUtil.setTextIntag(serializer, "userAccount", mUserAccount);
            XMLPackUtil.setTextIntag(serializer, "mobilePhone", mMobilePhone);
            XMLPackUtil.setTextIntag(serializer, "requestType", mRequestType);
            XMLPackUtil.setTextIntag(serializer, "languageCode", mLanguageCode);
            XMLPackUtil.setTextIntag(serializer, "verifyCode", mVerifyCode);
            XMLPackUtil.setTextIntag(serializer, "plmn", mPlmn);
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
