/*
 * Builds the XML body for an account-information update and parses the server's reply, as a
 * subclass of HttpRequset. Setters store the user ID, client type, client IP, a UserInfo and
 * single-entry email and mobile phone lists. pack() then writes these in a fixed element order and
 * leaves out the optional parts that are unset. unPack() records only the result code and, when
 * that code is non-zero, the error code and description in the inherited fields; it reads nothing
 * else from a successful reply.
 */
package com.huawei.cloudservice.sdk.accountagent.biz.http.request;

import com.huawei.cloudservice.sdk.accountagent.biz.http.HttpRequset;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.UserInfo;
import com.huawei.cloudservice.sdk.accountagent.util.LogX;
import com.huawei.cloudservice.sdk.accountagent.util.XMLPackUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * <P>Title:帐号信息更新的HTTP请求 </P>
 */
public class UpdateUserInfoRequest extends HttpRequset {
	private static final String LOG_TAG = "UpdateUserInfoRequest";

    private static final String TAG_REQUESTNAME = "UpdateUserInfoReq";

    private static final String TAG_REQCLIENT_TYPE = "reqClientType";
    private static final String TAG_USERID = "userID";
    private static final String TAG_CLIENT_IP = "clientIP";
    private static final String TAG_USERINFO = "userInfo";
    private static final String TAG_EMAIL_LIST = "emailList";
    private static final String ATT_SIZE = "size";
    private static final String TAG_EMAIL = "email";
    private static final String TAG_MOBILE_PHONE_LIST = "mobilePhoneList";
    private static final String TAG_MOBILE_PHONE = "mobilePhone";

    private String mReqClientType = "0"; // 终端类型
    private String mUserID; // 用户登录账号
    private String mClientIP;
    private UserInfo mUserInfo;
    /**
     * Kept as arrays because pack writes them as list elements with a size attribute, but the
     * setters shown only ever store a single entry.
     */
    private String[] mEmailList; // 邮箱列表
    private String[] mMobilePhoneList; // 手机号码列表
   
    
    /**
     * Endpoint returned by getHostUrl; this class has no setter for it.
     */
    private String mHostUrl = "https://setting.example/AccountServer/IUserInfoMng/updateUserInfo";
    
    @Override
    public String getHostUrl() {
    	return mHostUrl;
    }
    
	@Override
	protected void unPack(String responseData) throws IOException, XmlPullParserException{
		// Same pull loop as the other requests: result must come before errorCode and errorDesc,
		// since each start tag is judged by the result code read up to that point.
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
                        // throw NumberFormatException out of unPack.
                        mResultCode = Integer.valueOf(resultCodeStr);
                    }

                    if (mResultCode != 0) {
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
		
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            // The children are version, userID, reqClientType and clientIP, followed by the
            // optional userInfo, emailList and mobilePhoneList blocks in that order.
            XmlSerializer xmlSerializer = XMLPackUtil.createXmlSerializer(outputStream);
            xmlSerializer.startDocument("UTF-8", true);

            xmlSerializer.startTag(null, TAG_REQUESTNAME);

            XMLPackUtil.setTextIntag(xmlSerializer, "version", "01.01");
            XMLPackUtil.setTextIntag(xmlSerializer, TAG_USERID, mUserID);
            XMLPackUtil.setTextIntag(xmlSerializer, TAG_REQCLIENT_TYPE, mReqClientType);
            XMLPackUtil.setTextIntag(xmlSerializer, TAG_CLIENT_IP, mClientIP);
            
            if (mUserInfo != null) {
            	xmlSerializer.startTag(null, TAG_USERINFO);
                XMLPackUtil.setUserInfoIntag(xmlSerializer, mUserInfo);
                xmlSerializer.endTag(null, TAG_USERINFO);
            }
            
            // A null or empty array writes no emailList element at all. For example, after
            // setSecEmail(x) the output is emailList with size="1" wrapping one email element
            // holding x.
            if(mEmailList != null && mEmailList.length > 0) { 
            	xmlSerializer.startTag(null, TAG_EMAIL_LIST).attribute(null, ATT_SIZE, String.valueOf(mEmailList.length));
            	for(int i=0; i < mEmailList.length; i++) {
            		XMLPackUtil.setTextIntag(xmlSerializer, TAG_EMAIL, mEmailList[i]);
            	}
            	xmlSerializer.endTag(null, TAG_EMAIL_LIST);
            }
            
            // Mirrors the email block: size is the array length, and each entry becomes one
            // mobilePhone element in array order.
            if(mMobilePhoneList != null && mMobilePhoneList.length > 0) { 
            	xmlSerializer.startTag(null, TAG_MOBILE_PHONE_LIST).attribute(null, ATT_SIZE, String.valueOf(mMobilePhoneList.length));
            	for(int i=0; i < mMobilePhoneList.length; i++) {
            		XMLPackUtil.setTextIntag(xmlSerializer, TAG_MOBILE_PHONE, mMobilePhoneList[i]);
            	}
            	xmlSerializer.endTag(null, TAG_MOBILE_PHONE_LIST);
            }
            
            
            xmlSerializer.endTag(null, TAG_REQUESTNAME);

            xmlSerializer.endDocument();

            packedData = outputStream.toString();
            LogX.i(LOG_TAG,"packedString length:" + packedData.length());
        } catch (IOException e) {
        	// Lets the IOException escape unwrapped even though pack declares no checked
        	// exception.
        	throw rethrow(e);
        }
        
        return packedData;
	}
	
	public void setClientIP(String clientIP) {
		mClientIP = clientIP;
	}

	/**
	 * Replaces any earlier phone list with a one-element array, so repeated calls keep only the
	 * last number. Passing null still produces a list of size 1 that holds null.
	 */
	public void setMobilePhone(String mobilePhone) {
		String[] mobilePhoneList = new String[1];
		mobilePhoneList[0] = mobilePhone;
		mMobilePhoneList = mobilePhoneList;
	}	

	public void setReqClientType(String reqClientType) {
		mReqClientType = reqClientType;
	}
	
	/**
	 * Like setMobilePhone, this discards the previous list. Only the last value passed is kept, as
	 * a one-element emailList.
	 */
	public void setSecEmail(String secEmail) {
		String[] emailList = new String[1];
		emailList[0] = secEmail;
		mEmailList = emailList;
	}

	/**
	 * Returns the first email entry, or null when no list has been set; after setSecEmail it is
	 * the value last passed.
	 */
	public String getSecEmail() {
		if(mEmailList != null && mEmailList.length > 0) {
			return mEmailList[0];
		}
		return null;
	}
	
	public void setUserID(String userID) {
		mUserID = userID;
	}
	
	public void setUserInfo(UserInfo userInfo) {
		mUserInfo = userInfo;
	}

	public UserInfo getUserInfo() {
		return mUserInfo;
	}	

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast to the inferred T is erased, so the original Throwable is thrown as
		// it is.
		throw (T) thrown;
	}
}
