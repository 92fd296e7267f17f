package com.huawei.cloudservice.sdk.accountagent.biz.http.request;

import android.content.Context;

import com.huawei.cloudservice.sdk.accountagent.biz.http.HttpRequset;
import com.huawei.cloudservice.sdk.accountagent.util.LogX;
import com.huawei.cloudservice.sdk.accountagent.util.Util;
import com.huawei.cloudservice.sdk.accountagent.util.XMLPackUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Downloads the service and privacy agreement for one language. The reply carries the agreement
 * version and the zipped html as Base64 text; the zip is written to files/privaces/<language>.zip,
 * where the callers unpack it.
 */
public class GetAgreementRequest extends HttpRequset {

    private static final String LOG_TAG = "GetAgreementRequest";

    private static final String TAG_REQUESTNAME = "GetAgreementReq";

    private String mHostUrl = HttpRequset.BASEURL_HTTPS + "/IUserInfoMng/getAgreement";

    private String mReqClientType = "0";

    private String mLanguageCode;

    private String mVersion;

    private Context mContext;

    public GetAgreementRequest(Context context) {
        mContext = context;
    }

    @Override
    public String getHostUrl() {
        return mHostUrl;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setLanguageCode(String languageCode) {
        mLanguageCode = languageCode;
    }

    @Override
    protected String pack() {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        try {
            XmlSerializer serializer = XMLPackUtil.createXmlSerializer(byteStream);
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, TAG_REQUESTNAME);
            XMLPackUtil.setTextIntag(serializer, "version", "01.01");
            XMLPackUtil.setTextIntag(serializer, "languageCode", mLanguageCode);
            XMLPackUtil.setTextIntag(serializer, "agreementVersion", Util.getAgreementVersion(mContext));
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
        String agreement = null;
        while (eventCode != XmlPullParser.END_DOCUMENT) {
            String tagName = parser.getName();
            if (eventCode == XmlPullParser.START_TAG) {
                if ("result".equals(tagName)) {
                    mResultCode = Integer.valueOf(parser.getAttributeValue(null, "resultCode"));
                } else if (mResultCode == 0) {
                    if ("agreementVersion".equals(tagName)) {
                        mVersion = parser.nextText();
                    } else if ("agreementContent".equals(tagName)) {
                        agreement = parser.nextText();
                    }
                } else if ("errorCode".equals(tagName)) {
                    mErrorCode = Integer.valueOf(parser.nextText());
                } else if ("errorDesc".equals(tagName)) {
                    mErrorDesc = parser.nextText();
                }
            }
            eventCode = parser.next();
        }
        if (mResultCode == 0 && agreement != null) {
            File dir = new File(mContext.getFilesDir(), "privaces");
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            FileOutputStream out = new FileOutputStream(new File(dir, mLanguageCode + ".zip"));
            try {
                out.write(Util.decode(agreement.trim().getBytes("UTF-8")));
            } finally {
                out.close();
            }
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
