/*
 * Builds the XML body of a logout request and reads the server's XML reply. The body carries the
 * version, user ID, client type and, when one was set, a device block. unPack takes the result
 * code from the result element, then reads delTGCCount on success or the error code and
 * description otherwise. getDelTGCCount returns null until such a reply has been parsed.
 */
package com.huawei.cloudservice.sdk.accountagent.biz.http.request;

import com.huawei.cloudservice.sdk.accountagent.biz.http.HttpRequset;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.DeviceInfo;
import com.huawei.cloudservice.sdk.accountagent.util.LogX;
import com.huawei.cloudservice.sdk.accountagent.util.XMLPackUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 
 * HTTP接口,用户登出
 * 
 */
public class LogoutRequest extends HttpRequset {

    private static final String TAG_REQUESTNAME = "UserLogoutReq";
    private static final String LOG_TAG = "UserLogoutRequset";
    private static final String TAG_USERID = "userID";
    private static final String TAG_REQCLIENT_TYPE = "reqClientType";
    private static final String TAG_DELTGCCOUNT = "delTGCCount";
    
    private String mHostUrl = "https://setting.hicloud.com/AccountServer/IUserInfoMng/userLogout";
    /**
     * Always sent as "0"; nothing here changes it.
     */
    private String mReqClientType = "0";
    private String mUserID;
    /**
     * Optional; when null the deviceInfo element is left out of the request.
     */
    private DeviceInfo mDeviceInfo;
    
    private String mDelTGCCount;
    
    public String getDelTGCCount(){
        return mDelTGCCount;
    }

    @Override
    public String getHostUrl() {
        return mHostUrl;
    }

    @Override
    protected String pack() {
        String packedString = null;

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            XmlSerializer serializer = XMLPackUtil.createXmlSerializer(outputStream);
            serializer.startDocument("UTF-8", true);

            serializer.startTag(null, TAG_REQUESTNAME);

            XMLPackUtil.setTextIntag(serializer, "version", "01.01");
            XMLPackUtil.setTextIntag(serializer, TAG_USERID, mUserID);
            XMLPackUtil.setTextIntag(serializer, TAG_REQCLIENT_TYPE, mReqClientType);
            if (null != mDeviceInfo) {
                serializer.startTag(null, "deviceInfo");
                // setDeviceInfoInTag writes the device fields inside the wrapper opened here,
                // which must be closed before the request tag ends.
                XMLPackUtil.setDeviceInfoInTag(serializer, mDeviceInfo);
                serializer.endTag(null, "deviceInfo");
            }
            
            serializer.endTag(null, TAG_REQUESTNAME);
            
            serializer.endDocument();
            packedString = outputStream.toString();

            // The whole body, user ID included, is logged.
            LogX.i(LOG_TAG, "packedString:" + packedString);
        } catch (IOException e) {
            // Lets the checked IOException leave pack unwrapped.
            throw sneakyThrow(e);
        }

        return packedString;
    }

    /**
     * 设置设备信息
     * 
     * @param deviceInfo
     *            设备信息
     */
    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.mDeviceInfo = deviceInfo;
    }

    /**
     * 设置用户标识
     * 
     * @param userID
     *            用户标识
     */
    public void setUserID(String userID) {
        this.mUserID = userID;
    }

    @Override
    protected void unPack(String inputString) throws IOException,
            XmlPullParserException {
        byte[] xmlBytes = inputString.getBytes();
        XmlPullParser parser = XMLPackUtil.createXmlPullParser(xmlBytes);
        int event = parser.getEventType();
        String tagName = null;
        while (XmlPullParser.END_DOCUMENT != event) {
            tagName = parser.getName();
            switch (event) {
            case XmlPullParser.START_TAG:
                if ("result".equals(tagName)) {
                    // A missing or non-numeric resultCode attribute throws NumberFormatException
                    // out of unPack.
                    mResultCode = Integer.valueOf(parser.getAttributeValue(
                            null, "resultCode"));
                }
                // Checked on every start tag, so tags before the result element use the earlier
                // value of mResultCode.
                if (0 == mResultCode) {

                    if (TAG_DELTGCCOUNT.equals(tagName)) {
                        // Kept as the text sent; nextText leaves the parser on the element's end
                        // tag.
                        mDelTGCCount=parser.nextText();
                    }

                } else {
                    if("errorCode".equals(tagName))
                    {
                        mErrorCode = Integer.valueOf(parser.nextText());
                    }
                    else if("errorDesc".equals(tagName))
                    {
                        mErrorDesc = parser.nextText();
                    }
                }
                break;
            }
            event = parser.next();
        }
        
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast rethrows the original exception as is; the return type only lets callers
        // write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
