/*
 * pack sends only the client type. unPack clears the parse state and lets unPackResult drive
 * readResultTag and readEndTag, which build the list one country at a time. The list is published
 * and the raw reply cached only on result code 0, so the file holds exactly the text that was
 * parsed.
 */
package com.huawei.cloudservice.sdk.accountagent.biz.http.request;

import android.content.Context;

import com.huawei.cloudservice.sdk.accountagent.biz.http.HttpRequset;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.SMSCountryInfo;
import com.huawei.cloudservice.sdk.accountagent.util.XMLPackUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Fetches the countries that can receive SMS codes. A good reply is also kept as
 * files/countryInfolist.xml, the file Util.getSMSAvailableCountryInfo reads first.
 */
public class GetSMSCountryRequest extends HttpRequset {

    private static final String LOG_TAG = "GetSMSCountryRequest";

    private static final String TAG_REQUESTNAME = "GetSMSCountryReq";

    /**
     * Public so that other code can find the cached file by the same name.
     */
    public static final String COUNTRY_FILE_NAME = "countryInfolist.xml";

    private String mHostUrl = HttpRequset.BASEURL_HTTPS + "/IUserInfoMng/getSMSCountry";

    private String mReqClientType = "0";

    private Context mContext;

    /**
     * Replaced only after a good reply; a failed reply keeps the list of an earlier call, or null.
     */
    private ArrayList<SMSCountryInfo> mSMSCountryList;

    /** While unpacking: the list being read and the country being read. */
    private ArrayList<SMSCountryInfo> mList;

    private SMSCountryInfo mCountryInfo;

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
        return packRequest(LOG_TAG, TAG_REQUESTNAME, "reqClientType", mReqClientType);
    }

    @Override
    protected void unPack(String content) throws IOException, XmlPullParserException {
        // Both are reset so that a second reply on the same request starts with no list and no
        // open country.
        mList = null;
        mCountryInfo = null;
        unPackResult(content);
        if (mResultCode == 0 && mList != null) {
            mSMSCountryList = mList;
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

    @Override
    protected void readResultTag(XmlPullParser parser, String tagName)
            throws IOException, XmlPullParserException {
        // A countryInfoList tag starts a fresh list and a CountryInfo tag starts a fresh bean; any
        // other tag is read only while a country is open.
        if ("countryInfoList".equals(tagName)) {
            mList = new ArrayList<SMSCountryInfo>();
        } else if ("CountryInfo".equals(tagName)) {
            mCountryInfo = new SMSCountryInfo();
        } else if (mCountryInfo != null) {
            XMLPackUtil.getCountryInfoInTag(parser, mCountryInfo, tagName, mContext);
        }
    }

    @Override
    protected void readEndTag(String tagName) {
        // A country is added only when both it and the list exist; otherwise it stays open and the
        // next CountryInfo replaces it.
        if ("CountryInfo".equals(tagName) && mCountryInfo != null && mList != null) {
            mList.add(mCountryInfo);
            mCountryInfo = null;
        }
    }
}
