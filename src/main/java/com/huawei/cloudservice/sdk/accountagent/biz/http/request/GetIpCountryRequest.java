/*
 * Asks the account server for the country that matches the caller's IP address. pack sends only a
 * version of 01.01 and the client type under a GetIPCountryReq root. unPack parses the reply and
 * fills the country calling code and country code when the result is 0. Otherwise it fills the
 * error code and description in fields from the base class. The getters return null until unPack
 * has read a successful reply.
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

public class GetIpCountryRequest extends HttpRequset
{
    private static final String TAG_REQUESTNAME = "GetIPCountryReq";
    private static final String TAG_COUNTRY_CODE = "countryCode";
    private static final String LOG_TAG = "getIpCountryRequest";
    private static final String TAG_COUNTRYCALLING_CODE = "countryCallingCode";
    private static final String TAG_REQCLIENT_TYPE = "reqClientType";
    public static final String INTERFACE_VERSION = "01.01";
    public static final String INTERFACE_VERSION_0201 = "02.01";
    /**
     * Fixed endpoint with no setter, over port 8080, and returned as is by getHostUrl.
     */
    private String mHostUrl = "http://accounts.example:8080/AccountServer/IUserInfoMng/getIPCountry";
    private String mCountryCallingCode;
    private String mCountryCode;
    /**
     * No setter is shown, so the request always reports client type 0.
     */
    private String mReqClientType = "0";
    
    public String getCountryCallingCode()
    {
        return this.mCountryCallingCode;
    }
    
    public String getCountryCode()
    {
        return this.mCountryCode;
    }
    
    @Override
    public String getHostUrl()
    {
        return this.mHostUrl;
    }
    
    @Override
    protected String pack()
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try
        {
            XmlSerializer serializer = XMLPackUtil.createXmlSerializer(stream);
            serializer.startDocument("UTF-8", true);
            
            serializer.startTag(null, "GetIPCountryReq");
            
            XMLPackUtil.setTextIntag(serializer, "version", "01.01");
            XMLPackUtil.setTextIntag(serializer, "reqClientType", this.mReqClientType);
            
            serializer.endTag(null, "GetIPCountryReq");
            
            serializer.endDocument();
            String packed = stream.toString();
            // The whole body is logged, since it holds only the version and the client type.
            LogX.i("getIpCountryRequest", "packedString:" + packed);
            return packed;
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }
    
    @Override
    protected void unPack(String str)
    		  throws IOException, XmlPullParserException
    {
        byte[] bytes = str.getBytes();
        XmlPullParser parser = XMLPackUtil.createXmlPullParser(bytes);
        
        int eventType = parser.getEventType();
        // The loop runs until END_DOCUMENT (1). Only START_TAG events (2) are handled inside it.
        while (1 != eventType)
        {
            String name = parser.getName();
            switch (eventType)
            {
            case 2: 
                if ("result".equals(name)) {
                    // Integer.valueOf throws NumberFormatException if the resultCode attribute is
                    // missing or not a number, and that ends the parse.
                    this.mResultCode = Integer.valueOf(parser.getAttributeValue(null, "resultCode"));
                }
                // The test uses the latest result code, so the two country tags are taken only if
                // they follow a result tag with code 0. For example, a reply with resultCode 0 and
                // countryCode CN sets mCountryCode to "CN". With resultCode 1, only errorCode and
                // errorDesc are read.
                if (this.mResultCode == 0)
                {
                    if ("countryCallingCode".equals(name))
                    {
                        // nextText consumes the text and moves to the end tag, so the loop's
                        // next() call continues after this element.
                        this.mCountryCallingCode = parser.nextText();
                        LogX.i("getIpCountryRequest", "mAgreementContent: " + this.mCountryCallingCode);
                    }
                    else if ("countryCode".equals(name))
                    {
                        this.mCountryCode = parser.nextText();
                        LogX.i("getIpCountryRequest", "mCountryCode: " + this.mCountryCode);
                    }
                }
                else if ("errorCode".equals(name)) {
                    // Integer.valueOf throws NumberFormatException if the error code text is not
                    // numeric.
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
        // The unchecked cast compiles because generic type checks are erased at run time. The
        // original exception is rethrown unchanged, checked or not.
        throw (T) thrown;
    }
}
