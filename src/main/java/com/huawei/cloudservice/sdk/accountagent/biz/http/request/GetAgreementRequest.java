/*
 * pack sends the language and the locally held agreement version. After a reply, unPack clears the
 * previous agreement text, lets unPackResult and readResultTag fill the version and text, and
 * writes the decoded zip only on result code 0. getVersion returns the server's version to the
 * caller; nothing here stores it.
 */
package com.huawei.cloudservice.sdk.accountagent.biz.http.request;

import android.content.Context;

import com.huawei.cloudservice.sdk.accountagent.biz.http.HttpRequset;
import com.huawei.cloudservice.sdk.accountagent.util.Util;
import com.huawei.cloudservice.sdk.accountagent.util.XMLPackUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Downloads the service and privacy agreement for one language. The reply carries the agreement
 * version and the zipped html as Base64 text; the zip is written to files/privaces/<language>.zip,
 * where the callers unpack it.
 */
public class GetAgreementRequest extends HttpRequset {

    private static final String LOG_TAG = "GetAgreementRequest";

    private static final String TAG_REQUESTNAME = "GetAgreementReq";

    private String mHostUrl = HttpRequset.BASEURL_HTTPS + "/IUserInfoMng/getAgreement";

    /**
     * Always "0"; no setter changes it.
     */
    private String mReqClientType = "0";

    private String mLanguageCode;

    private String mVersion;

    /** While unpacking: the Base64 agreement text of the reply. */
    private String mAgreement;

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
        return packRequest(LOG_TAG, TAG_REQUESTNAME, "languageCode", mLanguageCode,
                "agreementVersion", Util.getAgreementVersion(mContext),
                "reqClientType", mReqClientType);
    }

    @Override
    protected void unPack(String content) throws IOException, XmlPullParserException {
        // Cleared first so that a reused request whose new reply lacks agreementContent does not
        // write the previous text again.
        mAgreement = null;
        unPackResult(content);
        if (mResultCode == 0 && mAgreement != null) {
            File dir = new File(mContext.getFilesDir(), "privaces");
            // mkdirs is called only when the directory is missing, and its failure becomes an
            // IOException that RequestRunnable reports as a local code.
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // An existing zip for the same language is overwritten.
            FileOutputStream out = new FileOutputStream(new File(dir, mLanguageCode + ".zip"));
            try {
                // trim removes whitespace around the element text before the Base64 decoding.
                out.write(Util.decode(mAgreement.trim().getBytes("UTF-8")));
            } finally {
                out.close();
            }
        }
    }

    @Override
    protected void readResultTag(XmlPullParser parser, String tagName)
            throws IOException, XmlPullParserException {
        // Tags other than these two are ignored here.
        if ("agreementVersion".equals(tagName)) {
            mVersion = parser.nextText();
        } else if ("agreementContent".equals(tagName)) {
            mAgreement = parser.nextText();
        }
    }
}
