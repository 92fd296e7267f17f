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
 * Ends the service session of one app: the server drops the token issued for userID and appID.
 */
public class ServiceLogoutRequest extends HttpRequset {

    private static final String LOG_TAG = "ServiceLogoutRequest";

    private static final String TAG_REQUESTNAME = "ServiceLogoutReq";

    private String mHostUrl = HttpRequset.BASEURL_HTTPS + "/IUserInfoMng/serviceLogout";

    private String mUserID;

    private String mAppID;

    private String mTokenOrST;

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
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        try {
            XmlSerializer serializer = XMLPackUtil.createXmlSerializer(byteStream);
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, TAG_REQUESTNAME);
            XMLPackUtil.setTextIntag(serializer, "version", "01.01");
            XMLPackUtil.setTextIntag(serializer, "userID", mUserID);
            XMLPackUtil.setTextIntag(serializer, "appID", mAppID);
            XMLPackUtil.setTextIntag(serializer, "tokenOrST", mTokenOrST);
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
