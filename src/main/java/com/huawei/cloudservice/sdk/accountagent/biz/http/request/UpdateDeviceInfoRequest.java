/*
 * Builds the XML body for a device-information update and reads the server's reply, as a subclass
 * of HttpRequset. Callers set the user ID, the client type and an optional DeviceInfo through the
 * setters before pack() serializes them. unPack() later parses the response into the inherited
 * result and error fields. On success it also stores the update count that getUpdateCount()
 * returns.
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

public class UpdateDeviceInfoRequest extends HttpRequset {
	private static final String LOG_TAG = "UpdDeviceInfoRequest";

    private static final String TAG_REQUESTNAME = "UpdDeviceInfoReq";

    private static final String TAG_REQCLIENT_TYPE = "reqClientType";
    private static final String TAG_USERID = "userID";
    private static final String TAG_UPDATE_COUNT = "updCount";

    private String mReqClientType = "0"; // 终端类型
    private String mUserID; // 用户登录账号
    private DeviceInfo mDeviceInfo; 

    /**
     * Raw text of the updCount element; it stays null until unPack meets that element while the
     * result code read so far is zero.
     */
    private String mUpdateCount; // 更新的设备数量
    
    /**
     * Endpoint returned by getHostUrl; this class has no setter for it.
     */
    private String mHostUrl = "https://setting.example/AccountServer/IUserDeviceMng/updDeviceInfo";
    
    @Override
    public String getHostUrl() {
    	return mHostUrl;
    }
    
	public String getUpdateCount() {
		return mUpdateCount;
	}
    
	@Override
	protected void unPack(String responseData) throws IOException, XmlPullParserException{
		// Walks the reply as pull events and acts only on start tags. mResultCode is checked at
		// every start tag, so the result element must come before updCount or the error fields for
		// them to be routed to the right branch.
		XmlPullParser xmlPullParser = XMLPackUtil.createXmlPullParser(responseData.getBytes());

        int eventType = xmlPullParser.getEventType();
        String elementName ;

        while (eventType != XmlPullParser.END_DOCUMENT) {
            elementName = xmlPullParser.getName();

            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("result".equals(elementName)) {
                        String resultCodeStr = xmlPullParser.getAttributeValue(null, "resultCode");
                        // A missing or non-numeric resultCode attribute makes Integer.valueOf
                        // throw NumberFormatException, which leaves unPack unhandled.
                        mResultCode = Integer.valueOf(resultCodeStr);
                    }

                    // 请求成功
                    if (mResultCode == 0) {
                        if (TAG_UPDATE_COUNT.equals(elementName)) {
                            // nextText reads the element's text and leaves the parser on its end
                            // tag, so the next() call below moves past that element.
                            mUpdateCount = xmlPullParser.nextText();
                        }
                    } else {
                        // 请求失败
                        if ("errorCode".equals(elementName)) {
                            mErrorCode = Integer.valueOf(xmlPullParser.nextText());
                        } else if ("errorDesc".equals(elementName)) {
                            mErrorDesc = xmlPullParser.nextText();
                        }
                    }
                    break;
                default:
                    break;
            }

            eventType = xmlPullParser.next();
        }
		
	}
	
	@Override
	protected String pack() {
		String packedData = null;
		
		// 打包成request xml格式
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            // Writes a UTF-8 standalone document whose children follow a fixed order: version,
            // userID, reqClientType, then deviceInfo.
            XmlSerializer xmlSerializer = XMLPackUtil.createXmlSerializer(outputStream);
            xmlSerializer.startDocument("UTF-8", true);

            xmlSerializer.startTag(null, TAG_REQUESTNAME);

            XMLPackUtil.setTextIntag(xmlSerializer, "version", "01.01");
            XMLPackUtil.setTextIntag(xmlSerializer, TAG_USERID, mUserID);
            XMLPackUtil.setTextIntag(xmlSerializer, TAG_REQCLIENT_TYPE, mReqClientType);

            // With no DeviceInfo set, the deviceInfo element is left out entirely rather than
            // written empty.
            if (mDeviceInfo != null) {
            	xmlSerializer.startTag(null, "deviceInfo");
            	XMLPackUtil.setDeviceInfoInTag(xmlSerializer, mDeviceInfo);
            	xmlSerializer.endTag(null, "deviceInfo");
            }
            
            xmlSerializer.endTag(null, TAG_REQUESTNAME);

            xmlSerializer.endDocument();

            packedData = outputStream.toString();

            LogX.i(LOG_TAG,"packedString:" + packedData);
        } catch (IOException e) {
        	// Because rethrow has a return type, this can be a throw statement, which ends the
        	// path for the compiler. The IOException itself still propagates unwrapped, although
        	// pack declares no checked exception.
        	throw rethrow(e);
        }
        
        return packedData;
	}
	
	public void setDeviceInfo(DeviceInfo deviceInfo) {
		mDeviceInfo = deviceInfo;
	}

	public void setReqClientType(String reqClientType) {
		mReqClientType = reqClientType;
	}
	
	public void setUserID(String userID) {
		mUserID = userID;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred at the call site and the unchecked cast is erased, so the original
		// Throwable is thrown unchanged; no RuntimeException value is ever returned.
		throw (T) thrown;
	}
}
