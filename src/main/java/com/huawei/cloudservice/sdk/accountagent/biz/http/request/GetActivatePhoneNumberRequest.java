/*
 * Builds the XML request body that activates a mobile phone number for a user, and reads the
 * server's XML reply. pack writes the phone number, user ID, SMS auth code and client type under
 * an ActivateMsisdnReq root with a fixed version of 01.01. unPack walks the reply with a pull
 * parser and stores the result code, then either the site ID or the error code and description, in
 * fields shared with the base class. The three setters are meant to be called before pack, because
 * any field left unset is passed to XMLPackUtil as null.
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

public class GetActivatePhoneNumberRequest extends HttpRequset
{
    private static final String TAG_REQUESTNAME = "ActivateMsisdnReq";
    private static final String TAG_SITE_ID = "siteID";
    private static final String LOG_TAG = "GetActivatePhoneNumberRequest";
    private static final String TAG_USER_ID = "userID";
    private static final String TAG_MOBILE_PHONENUMBER = "mobilePhone";
    private static final String TAG_SMS_AUTHCODE = "smsAuthCode";
    private static final String TAG_REQCLIENT_TYPE = "reqClientType";
    public static final String INTERFACE_VERSION = "01.01";
    public static final String INTERFACE_VERSION_0201 = "02.01";
    /**
     * Fixed endpoint with no setter, so getHostUrl returns this value for every instance.
     */
    private String mHostUrl = "https://accounts.example/AccountServer/IUserInfoMng/activateMsisdn";
    private String mSiteId;
    private String mUserId;
    private String mPhoneNumber;
    private String mSMSAuthCode;
    /**
     * No setter is shown, so every packed request carries reqClientType 0.
     */
    private String mReqClientType = "0";
    
    @Override
    public String getHostUrl()
    {
        return this.mHostUrl;
    }
    
    public String getSiteId()
    {
        // Stays null until unPack reads a siteID element from a reply whose result code is 0.
        return this.mSiteId;
    }
    
    @Override
    protected String pack()
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try
        {
            XmlSerializer serializer = XMLPackUtil.createXmlSerializer(stream);
            // Writes an XML declaration with encoding UTF-8 and standalone set to yes.
            serializer.startDocument("UTF-8", true);
            
            serializer.startTag(null, "ActivateMsisdnReq");
            
            // The version is written as a literal, matching INTERFACE_VERSION.
            XMLPackUtil.setTextIntag(serializer, "version", "01.01");
            XMLPackUtil.setTextIntag(serializer, "mobilePhone", this.mPhoneNumber);
            
            XMLPackUtil.setTextIntag(serializer, "userID", this.mUserId);
            
            XMLPackUtil.setTextIntag(serializer, "smsAuthCode", this.mSMSAuthCode);
            
            XMLPackUtil.setTextIntag(serializer, "reqClientType", this.mReqClientType);
            
            serializer.endTag(null, "ActivateMsisdnReq");
            
            serializer.endDocument();
            String packed = stream.toString();
            // The packed request holds the SMS auth code, so only its length is logged
            LogX.i("GetActivatePhoneNumberRequest", "packedString length:" + packed.length());
            return packed;
        }
        catch (Throwable thrown)
        {
            // sneakyThrow never returns. The throw keyword here only tells the compiler that the
            // method ends at this point.
            throw sneakyThrow(thrown);
        }
    }
    
    public void setPhoneNumber(String phoneNumber)
    {
        this.mPhoneNumber = phoneNumber;
    }
    
    public void setSMSAuthCode(String smsAuthCode)
    {
        this.mSMSAuthCode = smsAuthCode;
    }
    
    public void setUserId(String userId)
    {
        this.mUserId = userId;
    }
    
    @Override
    protected void unPack(String str)
    		  throws IOException, XmlPullParserException
    {
        byte[] bytes = str.getBytes();
        
        XmlPullParser parser = XMLPackUtil.createXmlPullParser(bytes);
        
        int eventType = parser.getEventType();
        // In XmlPullParser, 1 is END_DOCUMENT, so the loop visits each event until the reply is
        // fully read.
        while (1 != eventType)
        {
            String name = parser.getName();
            switch (eventType)
            {
            // 2 is START_TAG. Every other event type is skipped.
            case 2: 
                if ("result".equals(name)) {
                    // Integer.valueOf throws NumberFormatException if the resultCode attribute is
                    // missing or not numeric.
                    this.mResultCode = Integer.valueOf(parser.getAttributeValue(null, "resultCode"));
                }
                // This test runs on every start tag, so siteID is read only after a result tag
                // with code 0 has been seen. The error tags are read only when the code is
                // nonzero. For example, a result with resultCode 0 followed by a siteID element
                // containing 7 leaves mSiteId as "7".
                if (this.mResultCode == 0)
                {
                    if ("siteID".equals(name))
                    {
                        // nextText returns the element's text and moves the parser to its end tag,
                        // so the next() call at the bottom of the loop resumes after that element.
                        this.mSiteId = parser.nextText();
                        LogX.i("GetActivatePhoneNumberRequest", "siteID: siteID");
                    }
                }
                else if ("errorCode".equals(name)) {
                    this.mErrorCode = Integer.valueOf(parser.nextText());
                } else if ("errorDesc".equals(name)) {
                    this.mErrorDesc = parser.nextText();
                }
                break;
            }
            eventType = parser.next();
        }
    }
    
    // Rethrows checked exceptions from the serializer without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
