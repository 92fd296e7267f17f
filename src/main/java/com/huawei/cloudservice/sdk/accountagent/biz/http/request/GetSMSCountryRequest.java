package com.huawei.cloudservice.sdk.accountagent.biz.http.request;

import android.content.Context;

import com.huawei.cloudservice.sdk.accountagent.biz.http.HttpRequset;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.SMSCountryInfo;
import com.huawei.cloudservice.sdk.accountagent.util.LogX;
import com.huawei.cloudservice.sdk.accountagent.util.XMLPackUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Fetches the countries that can receive SMS codes. A good reply is also kept as
 * files/countryInfolist.xml, the file Util.getSMSAvailableCountryInfo reads first.
 */
public class GetSMSCountryRequest extends HttpRequset {

    private static final String LOG_TAG = "GetSMSCountryRequest";

    private static final String TAG_REQUESTNAME = "GetSMSCountryReq";

    public static final String COUNTRY_FILE_NAME = "countryInfolist.xml";

    private String mHostUrl = HttpRequset.BASEURL_HTTPS + "/IUserInfoMng/getSMSCountry";

    private String mReqClientType = "0";

    private Context mContext;

    private ArrayList<SMSCountryInfo> mSMSCountryList;

    public GetSMSCountryRequest(Context context) {
        mContext = context;
    }

    @Override
    public String getHostUrl() {
        return mHostUrl;
    }

    public ArrayList<SMSCountryInfo> getSMSCountryList() {
        return mSMSCountryList;
    }

    @Override
    protected String pack() {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        try {
            XmlSerializer serializer = XMLPackUtil.createXmlSerializer(byteStream);
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, TAG_REQUESTNAME);
            XMLPackUtil.setTextIntag(serializer, "version", "01.01");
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
        ArrayList<SMSCountryInfo> list = null;
        SMSCountryInfo countryInfo = null;
        while (eventCode != XmlPullParser.END_DOCUMENT) {
            String tagName = parser.getName();
            if (eventCode == XmlPullParser.START_TAG) {
                if ("result".equals(tagName)) {
                    mResultCode = Integer.valueOf(parser.getAttributeValue(null, "resultCode"));
                } else if (mResultCode == 0) {
                    if ("countryInfoList".equals(tagName)) {
                        list = new ArrayList<SMSCountryInfo>();
                    } else if ("CountryInfo".equals(tagName)) {
                        countryInfo = new SMSCountryInfo();
                    } else if (countryInfo != null) {
                        XMLPackUtil.getCountryInfoInTag(parser, countryInfo, tagName, mContext);
                    }
                } else if ("errorCode".equals(tagName)) {
                    mErrorCode = Integer.valueOf(parser.nextText());
                } else if ("errorDesc".equals(tagName)) {
                    mErrorDesc = parser.nextText();
                }
            } else if (eventCode == XmlPullParser.END_TAG && "CountryInfo".equals(tagName)
                    && countryInfo != null && list != null) {
                list.add(countryInfo);
                countryInfo = null;
            }
            eventCode = parser.next();
        }
        if (mResultCode == 0 && list != null) {
            mSMSCountryList = list;
            // keep the list for the next start, when no server is asked yet
            FileOutputStream out = new FileOutputStream(mContext.getFilesDir().getAbsolutePath() + "/"
                    + COUNTRY_FILE_NAME);
            try {
                out.write(content.getBytes("UTF-8"));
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
