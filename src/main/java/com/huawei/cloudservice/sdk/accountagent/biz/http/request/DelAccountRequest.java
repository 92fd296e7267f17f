/*
 * Builds a DelLoginAcctReq for a user ID and login account, and parses the reply for the user ID
 * and delete count. pack() writes version, userID, reqClientType, accountType and userAccount in
 * that order and logs the body. unPack() takes the result code from the result tag's attribute.
 * While that code is 0 it reads userID and delCount; otherwise it reads errorCode and errorDesc.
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

public class DelAccountRequest extends HttpRequset {
    
    /**
     * The log tag matches the request element name rather than the class name.
     */
    private static final String LOG_TAG = "DelLoginAcctReq";
    
    private static final String TAG_ACCOUNT_TYPE = "accountType";
    
    private static final String TAG_DEL_COUNTS = "delCount";
    
    private static final String TAG_REQCLIENT_TYPE = "reqClientType";
    
    private static final String TAG_REQUESTNAME = "DelLoginAcctReq";
    
    private static final String TAG_USER_ACCOUNT = "userAccount";
    
    private static final String TAG_USER_ID = "userID";
    
    /**
     * Raw delCount text from a reply with resultCode 0; null until one arrives.
     */
    private String delCounts ;
    
    public static final String INTERFACE_VERSION = "01.01";

    public static final String INTERFACE_VERSION_0201 = "02.01";
    
    /**
     * Sent when setAccountType is not called before pack.
     */
    private String mAccountType = "0";
    
    private String mHostUrl = "https://account.service.example/AccountServer/IUserInfoMng/delLoginAcct";
    
    /**
     * No setter exists for this field, so every request carries this default.
     */
    private String mReqClientType = "0";
    
    private String mUserAccount;
    
    /**
     * Set by setUerId before pack; unPack overwrites it when a reply with resultCode 0 contains
     * userID.
     */
    private String mUserId;
    
    
    public String getDelCounts() {
		return delCounts;
	}

	@Override
	public String getHostUrl() {
        return this.mHostUrl;
    }
    
    public String getUerId(){
    	return this.mUserId;
    }
    
    @Override
    protected String pack() {
        try {
            ByteArrayOutputStream sreamWrite = new ByteArrayOutputStream();
            XmlSerializer serializer = XMLPackUtil.createXmlSerializer(sreamWrite);
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, TAG_REQUESTNAME);
            // Element order here is the order sent; unlike AddAccountRequest, no authCode follows
            // userAccount.
            XMLPackUtil.setTextIntag(serializer, "version", INTERFACE_VERSION);
            XMLPackUtil.setTextIntag(serializer, TAG_USER_ID, mUserId);
            XMLPackUtil.setTextIntag(serializer, TAG_REQCLIENT_TYPE, mReqClientType);
            XMLPackUtil.setTextIntag(serializer, TAG_ACCOUNT_TYPE, mAccountType);
            XMLPackUtil.setTextIntag(serializer, TAG_USER_ACCOUNT, mUserAccount);
            serializer.endTag(null, TAG_REQUESTNAME);
            serializer.endDocument();
            String packedString = sreamWrite.toString();
            // The body is logged without masking.
            LogX.i(LOG_TAG, "packedString:" + packedString);
            return packedString;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public void setAccountType(String type) {
        this.mAccountType = type;
    }

    public void setUerId(String userId){
    	this.mUserId = userId;
    }
    
    public void setUserAccount(String account) {
        this.mUserAccount = account;
    }
    
    @Override
    protected void unPack(String result) throws IOException, XmlPullParserException {
        // The reply is re-encoded with the platform default charset before parsing.
        byte[] dataSource = result.getBytes();
        XmlPullParser parser = XMLPackUtil.createXmlPullParser(dataSource);
        int type = parser.getEventType();
        while (XmlPullParser.END_DOCUMENT != type) {
            String nodeName = parser.getName();    
            switch (type) {
                case XmlPullParser.START_TAG:  
                    if ("result".equals(nodeName)) {
                        // A missing or non-numeric resultCode attribute throws
                        // NumberFormatException. Tags before result are judged by the earlier
                        // value of mResultCode.
                        mResultCode = Integer.valueOf(parser.getAttributeValue(null, "resultCode"));
                    }
                    if (mResultCode == 0) {
                    	// Both data tags are read only while the stored result code is 0. A userID
                    	// in the reply replaces the value set before the call.
                    	if (TAG_USER_ID.equals(nodeName)) {
    						mUserId = parser.nextText();
                            LogX.i(LOG_TAG, "mUserId: " + mUserId);                        
                        } 
                    	else if (TAG_DEL_COUNTS.equals(nodeName)) {
    						// Kept as a string, with no numeric check on delCount.
    						delCounts = parser.nextText();
                            LogX.i(LOG_TAG, "delCounts: " + delCounts);                        
                        } 
                    } else {
						if ("errorCode".equals(nodeName)) {
							// A non-numeric errorCode text throws NumberFormatException out of
							// unPack.
							mErrorCode = Integer.valueOf(parser.nextText());
						} else if ("errorDesc".equals(nodeName)) {
							mErrorDesc = parser.nextText();						
						}
					}
                    break;
                case XmlPullParser.END_TAG:     
                   
                    break;
                default:
                    break;
            }
            // Moves past the end tag left by nextText, or on to the next event.
            type = parser.next();
            
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast rethrows the original throwable unchanged. The RuntimeException return
        // type lets pack write throw sneakyThrow(e) with no throws clause.
        throw (T) thrown;
    }
    
}
