/*
 * Builds the XML body for an AddLoginAcctReq call and reads the server's XML reply back into this
 * object. Callers set the user ID, account, account type and auth code. pack() then serializes
 * them in a fixed element order and logs the body with the auth code masked. unPack() walks the
 * reply and takes the result code from the result tag's attribute. Depending on that code, it
 * stores either a returned userID or an errorCode/errorDesc pair in fields shared with
 * HttpRequset.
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

public class AddAccountRequest extends HttpRequset {
    
    private static final String LOG_TAG = "AddAccountRequest";
    
    private static final String TAG_ACCOUNT_TYPE = "accountType";
    
    private static final String TAG_AUTHCODE = "authCode";
    
    private static final String TAG_REQCLIENT_TYPE = "reqClientType";
    
    private static final String TAG_REQUESTNAME = "AddLoginAcctReq";
    
    private static final String TAG_USER_ACCOUNT = "userAccount";
    
    private static final String TAG_USER_ID = "userID";
    
    public static final String INTERFACE_VERSION = "01.01";

    public static final String INTERFACE_VERSION_0201 = "02.01";
    
    /**
     * Sent as-is when setAccountType is not called before pack.
     */
    private String mAccountType = "0";
    
    private String mAuthCode;
    
    /**
     * Fixed endpoint handed out by getHostUrl; nothing in this class reassigns it.
     */
    private String mHostUrl = "https://account.service.example/AccountServer/IUserInfoMng/addLoginAcct"; 

    /**
     * No setter exists for this field, so every packed request carries this value.
     */
    private String mReqClientType = "0";
    
    private String mUserAccount;
    
    /**
     * Set by setUerId before pack, then overwritten in unPack when a reply with resultCode 0
     * carries a userID, so getUerId returns the server's value after such a call.
     */
    private String mUserId;
    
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
            // The serializer writes into this in-memory buffer; toString later decodes it with the
            // platform default charset.
            ByteArrayOutputStream sreamWrite = new ByteArrayOutputStream();  
            XmlSerializer serializer = XMLPackUtil.createXmlSerializer(sreamWrite);
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, TAG_REQUESTNAME);
            // Element order here is the order sent: version, userID, reqClientType, accountType,
            // userAccount, authCode.
            XMLPackUtil.setTextIntag(serializer, "version", INTERFACE_VERSION);
            XMLPackUtil.setTextIntag(serializer, TAG_USER_ID, mUserId);
            XMLPackUtil.setTextIntag(serializer, TAG_REQCLIENT_TYPE, mReqClientType);
            XMLPackUtil.setTextIntag(serializer, TAG_ACCOUNT_TYPE, mAccountType);
            XMLPackUtil.setTextIntag(serializer, TAG_USER_ACCOUNT, mUserAccount);
            XMLPackUtil.setTextIntag(serializer, TAG_AUTHCODE, mAuthCode);
            serializer.endTag(null, TAG_REQUESTNAME);
            serializer.endDocument();
            // The null/empty guard matters: String.replace with an empty target inserts the mask
            // between every character, and a null target throws NullPointerException. The replace
            // masks every occurrence of the auth code text anywhere in the body, not only inside
            // authCode.
            String packedString = sreamWrite.toString();
            // the auth code is masked before logging
            LogX.i(LOG_TAG, "packedString:" + (mAuthCode == null || mAuthCode.isEmpty()
                    ? packedString : packedString.replace(mAuthCode, "******")));
            return packedString;
        } catch (Throwable e) {
            // sneakyThrow lets any checked or unchecked failure leave pack as the original
            // exception object, with no wrapper and no throws clause.
            throw sneakyThrow(e);
        }
    }

    public void setAccountType(String type) {
        this.mAccountType = type;
    }
    
    public void setAuthCode(String authCode) {
        this.mAuthCode = authCode;
    }

    public void setUerId(String userId){
    	this.mUserId = userId;
    }
    
    public void setUserAccount(String account) {
        this.mUserAccount = account;
    }
    
    @Override
    protected void unPack(String result) throws IOException, XmlPullParserException {
        // getBytes encodes the reply with the platform default charset before it reaches the
        // parser.
        byte[] dataSource = result.getBytes();
        XmlPullParser parser = XMLPackUtil.createXmlPullParser(dataSource);
        int type = parser.getEventType();
        while (XmlPullParser.END_DOCUMENT != type) {
            String nodeName = parser.getName();    
            switch (type) {
                case XmlPullParser.START_TAG:  
                    if ("result".equals(nodeName)) {
                        // Throws NumberFormatException if the resultCode attribute is missing or
                        // not an integer. Every later start tag is judged by the code stored here,
                        // so a reply must put result before userID or the error tags.
                        mResultCode = Integer.valueOf(parser.getAttributeValue(null, "resultCode"));
                    }
                    if (mResultCode == 0) {                        
						if (TAG_USER_ID.equals(nodeName)) {
	                        // nextText leaves the parser on the matching end tag, which the
	                        // parser.next() call at the loop's end steps past.
	                        mUserId = parser.nextText();
	                        LogX.i(LOG_TAG, "mUserId: " + mUserId);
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
            type = parser.next();
            
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked exceptions need no throws
        // clause; the cast is erased and the original object is thrown. The RuntimeException
        // return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
    
}
