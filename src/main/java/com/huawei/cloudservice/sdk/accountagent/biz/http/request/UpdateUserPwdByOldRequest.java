/*
 * Builds the XML body for changing a password by presenting the old one, and parses the server's
 * reply, as a subclass of HttpRequset. The setters store account type, user account, both
 * passwords and client type. pack() writes these in a fixed order under UpdateUserPwdByOldReq.
 * unPack() fills only the inherited result code and, on failure, the error code and description.
 */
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
 * <P>Title: 验证旧密码更新密码HTTP请求 </P>
 */
public class UpdateUserPwdByOldRequest extends HttpRequset {
	private static final String LOG_TAG = "UpdateUserPwdByOldRequest";

    private static final String TAG_REQUESTNAME = "UpdateUserPwdByOldReq";

    private static final String TAG_REQCLIENT_TYPE = "reqClientType";
    private static final String TAG_ACCOUNT_TYPE = "accountType";
    private static final String TAG_USER_ACCOUNT = "userAccount";
    private static final String TAG_OLD_PASSWORD = "oldPassword"; // 旧密码
    private static final String TAG_NEW_PASSWORD = "newPassword"; // 新密码 

    private String mReqClientType = "0"; // 终端类型
    /**
     * Sent as accountType; it stays "0" unless setAccountType is called.
     */
    private String mAccountType = "0"; 
    private String mUserAccount;
    private String mOldPassword;
    private String mNewPassword;
    
    /**
     * Endpoint returned by getHostUrl; this class has no setter for it.
     */
    private String mHostUrl = "https://setting.example/AccountServer/IUserPwdMng/updateUserPwdByOld";
    
    @Override
    public String getHostUrl() {
    	return mHostUrl;
    }
    
	@Override
	protected void unPack(String responseData) throws IOException, XmlPullParserException{
		// Acts only on start tags. Since the result code is tested at each one, errorCode and
		// errorDesc are captured only if they appear after the result element.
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

                // Text, end tags and every other event type fall through with no action.
                default:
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
            // Element order is version, accountType, userAccount, oldPassword, newPassword,
            // reqClientType, with reqClientType last here unlike in the other requests.
            XmlSerializer xmlSerializer = XMLPackUtil.createXmlSerializer(outputStream);
            xmlSerializer.startDocument("UTF-8", true);

            xmlSerializer.startTag(null, TAG_REQUESTNAME);

            XMLPackUtil.setTextIntag(xmlSerializer, "version", "01.01");
            XMLPackUtil.setTextIntag(xmlSerializer, TAG_ACCOUNT_TYPE, mAccountType);
            XMLPackUtil.setTextIntag(xmlSerializer, TAG_USER_ACCOUNT, mUserAccount);
            XMLPackUtil.setTextIntag(xmlSerializer, TAG_OLD_PASSWORD, mOldPassword);
            XMLPackUtil.setTextIntag(xmlSerializer, TAG_NEW_PASSWORD, mNewPassword);
            XMLPackUtil.setTextIntag(xmlSerializer, TAG_REQCLIENT_TYPE, mReqClientType);
            
            xmlSerializer.endTag(null, TAG_REQUESTNAME);

            xmlSerializer.endDocument();

            // packedData is assigned only after the document is ended, so a serializer failure
            // never returns partial XML.
            packedData = outputStream.toString();

            // The packed request holds passwords, so only its length is logged.
            LogX.i(LOG_TAG,"packedString length:" + packedData.length());
        } catch (IOException e) {
        	// Lets the IOException escape unwrapped even though pack declares no checked
        	// exception.
        	throw rethrow(e);
        }
        
        return packedData;
	}
	
	public void setAccountType(String accountType) {
		mAccountType = accountType;
	}

	public void setNewPassword(String newPassword) {
		mNewPassword = newPassword;
	}

	public void setOldPassword(String oldPassword) {
		mOldPassword = oldPassword;
	}
	
	public void setReqClientType(String reqClientType) {
		mReqClientType = reqClientType;
	}
	
	public void setUserAccount(String userAccount) {
		mUserAccount = userAccount;
	}	

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast to the inferred T is erased, so the original Throwable is thrown
		// unchanged.
		throw (T) thrown;
	}
}
