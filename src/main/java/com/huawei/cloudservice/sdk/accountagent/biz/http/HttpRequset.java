/*
 * Base for requests to the account server: a subclass supplies its endpoint through getHostUrl,
 * builds its XML body in pack (usually through packRequest) and reads the reply in unPack (usually
 * through unPackResult with the readResultTag and readEndTag hooks). Parsing leaves the outcome in
 * shared result-code, error-code and description fields, which callers read through getters and
 * which setErrorCode can overwrite. The target URL comes from getGlobalHostUrl, which uses a URL
 * set directly or derived by setGlobalSiteId from the host URL, and lets a system property replace
 * the scheme and host. The exclusion flags and the error-code list are only stored and returned
 * here.
 */
package com.huawei.cloudservice.sdk.accountagent.biz.http;

import android.text.TextUtils;

import com.huawei.cloudservice.sdk.accountagent.util.LogX;
import com.huawei.cloudservice.sdk.accountagent.util.XMLPackUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class HttpRequset
{
    /**
     * Values for mAuthType; the constructor picks 1, which is AUTH_TYPE_DIGEST.
     */
    public static final int AUTH_TYPE_DIGEST = 1;

    public static final int AUTH_TYPE_TIME = 0;

    public static final String BASEURL = "http://setting.accounts.example:8080/AccountServer";

    public static final String BASEURL_HTTPS = "https://setting.accounts.example/AccountServer";

    /**
     * setGlobalSiteId inserts a site id only in the range MIN_GLOBAL_SITEID..MAX_GLOBAL_SITEID; 0
     * and any value outside it keep the plain host URL.
     */
    public static final int DEFAULT_GLOBAL_SITEID = 0;

    public static final int ERROR = -1;

    private static final String HTTPS_DOMAIN_PREFIX = "https://setting";

    private static final String HTTP_DOMAIN_PREFIX = "http://setting";

    public static final String INTERFACE_VERSION = "01.01";
    
    public static final String INTERFACE_VERSION_0201 = "02.01";

    public static final int MAX_GLOBAL_SITEID = 999;

    public static final int MIN_GLOBAL_SITEID = 1;

    /**
     * Key under which transformErrorCode in HttpStatusCode reads the HTTP status from a Message's
     * data bundle.
     */
    public static final String RESPONSE_CODE = "responseCode";

    /**
     * Setting (system property) naming the account server as scheme://host[:port]. When set, it
     * replaces the scheme and host of every request URL; when empty the code's own hosts are used.
     */
    public static final String SERVER_PROPERTY = "huawei.account.server";

    /**
     * unPackResult matches these tag names as literals, so a constant and its literal must stay
     * equal.
     */
    protected static final String TAG_ERROR_CODE = "errorCode";

    protected static final String TAG_ERROR_DESC = "errorDesc";

    protected static final String TAG_RESULT = "result";

    protected static final String TAG_RESULT_CODE = "resultCode";

    protected static final String TAG_VERSION = "version";

    public static final String TYPE_CLOUDACCOUNT = "0";

    public static final String TYPE_EMAIL_CCOUNT = "1";

    public static final String TYPE_MOBILE_NUMBER_CCOUNT = "2";

    public static final String TYPE_MOBILE_PHONE_NUMBER = "6";

    public static final String TYPE_SEC_EMAIL = "5";

    public static final String TYPE_SINA_MB_USERID = "4";

    public static final String TYPE_SKY_BROWSER_ID = "3";

    public static final String REQ_CLIENTTYP_HW_TEMINAL = "0";
    public static final String REQ_CLIENTTYP_HW_PORTAL = "1";
    public static final String REQ_CLIENTTYP_DBANK = "2";
    public static final String REQ_CLIENTTYP_SKY_BROWSER = "3";
    public static final String REQ_CLIENTTYP_HOTALK = "4";

    protected String mErrorDesc;

    protected int mErrorCode;

    /**
     * The exclusion settings are only stored and handed out here; the constructor sets both flags
     * to false and the list to empty.
     */
    private boolean mExcludeAllErrorCode;

    /**
     * Raw list of Integer boxes added by addExcludeErrorCode; duplicates are kept, and
     * getExcludeErrorCodeList returns this live list, not a copy.
     */
    private ArrayList mExcludeErrorCodeList;

    private boolean mExcludeTokenErrorCode;

    /**
     * Null until setGlobalHostUrl or setGlobalSiteId sets it; getGlobalHostUrl then falls back to
     * getHostUrl.
     */
    private String mGlobalHostUrl;

    private int mGlobalSiteId;

    protected int mResultCode;

    protected int mAuthType;

    protected String mTgc;

    private String mWaitingPrompt;

    /**
     * Both codes start at -1 (ERROR), so a request whose reply was never parsed reads as an error
     * rather than as result 0.
     */
    public HttpRequset()
    {
        mResultCode = -1;
        mErrorCode = -1;
        mWaitingPrompt = "";
        mExcludeErrorCodeList = new ArrayList();
        mExcludeAllErrorCode = false;
        mExcludeTokenErrorCode = false;
        mAuthType = 1;
        // Site id 0 is DEFAULT_GLOBAL_SITEID, which setGlobalSiteId treats as no site.
        mGlobalSiteId = 0;
    }

    public void addExcludeErrorCode(int errorCode)
    {
        mExcludeErrorCodeList.add(Integer.valueOf(errorCode));
    }

    public int getAuthorizationType()
    {
        return mAuthType;
    }

    public int getErrorCode()
    {
        return mErrorCode;
    }

    public String getErrorDesc()
    {
        return mErrorDesc;
    }

    public boolean getExcludeAllErrorCode()
    {
        return mExcludeAllErrorCode;
    }

    public ArrayList getExcludeErrorCodeList()
    {
        return mExcludeErrorCodeList;
    }

    public boolean getExcludeTokenErrorCode()
    {
        return mExcludeTokenErrorCode;
    }

    /**
     * A null or empty global URL falls back to getHostUrl(), so the global URL is optional. The
     * SERVER_PROPERTY setting, when given, then replaces the scheme and host.
     */
    public String getGlobalHostUrl()
    {
        String url = mGlobalHostUrl;
        if(TextUtils.isEmpty(url))
        {
            url = getHostUrl();
        }
        String server = System.getProperty(SERVER_PROPERTY, "");
        if(!TextUtils.isEmpty(server) && !TextUtils.isEmpty(url))
        {
            // pathStart is the first '/' after the scheme separator; everything from it on is kept
            // behind the server value, so a URL ending in "/AccountServer/op" keeps that path
            // under the new host. A URL with no path yields the server value alone.
            int pathStart = url.indexOf('/', url.indexOf("://") + 3);
            url = server + (pathStart < 0 ? "" : url.substring(pathStart));
        }
        return url;
    }

    public int getGlobalSiteId()
    {
        return mGlobalSiteId;
    }

    public abstract String getHostUrl();

    public String getRequestOpName()
    {
        // Takes the text after the last '/': a host URL ending in "/AccountServer/login" gives
        // "login"; with no '/' lastIndexOf is -1 and the whole URL is returned, and a trailing '/'
        // gives "". It uses getHostUrl, so site ids and the server property never change the name.
        String url = getHostUrl();
        String strValue = "";
        if(!TextUtils.isEmpty(url))
        {
            int pos = url.lastIndexOf("/");
            strValue = url.substring(pos + 1);
        }
        return strValue;
    }

    public int getResultCode()
    {
        return mResultCode;
    }

    public String getTgc()
    {
        return mTgc;
    }

    public String getWaitingPrompt()
    {
        return mWaitingPrompt;
    }

    protected abstract String pack();

    /**
     * Packs the request element requestName: the interface version "01.01", then each tag and value
     * of tagsAndValues in turn (a null value is left out). logTag names the request in the log.
     */
    protected static String packRequest(String logTag, String requestName, String... tagsAndValues)
    {
        // The serializer writes into memory; the declaration names UTF-8 and standalone.
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        try
        {
            XmlSerializer serializer = XMLPackUtil.createXmlSerializer(byteStream);
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, requestName);
            XMLPackUtil.setTextIntag(serializer, "version", "01.01");
            // Walks the varargs as (tag, value) pairs; with an odd count the last tag has no value
            // and is skipped, so three strings give one element.
            for(int i = 0; i + 1 < tagsAndValues.length; i += 2)
            {
                XMLPackUtil.setTextIntag(serializer, tagsAndValues[i], tagsAndValues[i + 1]);
            }
            serializer.endTag(null, requestName);
            serializer.endDocument();
        } catch(IOException e)
        {
            // sneakyThrow rethrows the IOException unwrapped, so callers can receive it even
            // though packRequest declares no checked exception.
            throw sneakyThrow(e);
        }
        String packedString = byteStream.toString();
        LogX.i(logTag, "packedString:" + packedString);
        return packedString;
    }

    protected void setErrorCode(int code)
    {
        // Sets both codes, so after setErrorCode(x) getResultCode is no longer 0 unless x is 0;
        // the description is made non-null but keeps any text already read.
        mResultCode = code;
        mErrorCode = code;
        if(mErrorDesc == null)
        {
            mErrorDesc = "";
        }
    }

    public void setExcludeAllErrorCode(boolean exclude)
    {
        mExcludeAllErrorCode = exclude;
    }

    public void setExcludeTokenErrorCode(boolean exclude)
    {
        mExcludeTokenErrorCode = exclude;
    }

    public void setGlobalHostUrl(String url)
    {
        mGlobalHostUrl = url;
    }

    public void setGlobalSiteId(int siteId)
    {
        mGlobalSiteId = siteId;
        String globalHostUrl = getHostUrl();
        // Outside 1..999 the global URL becomes the host URL as is, which also replaces any URL
        // given earlier with setGlobalHostUrl.
        if(mGlobalSiteId < 1 || mGlobalSiteId > 999)
        {
            mGlobalHostUrl = globalHostUrl;
        } else
        {
            String hostPrefix = "";
            if(globalHostUrl.startsWith("http://setting"))
            {
                hostPrefix = "http://setting";
            } else
            if(globalHostUrl.startsWith("https://setting"))
            {
                hostPrefix = "https://setting";
            }
            // Insert the site id right after the "setting" host prefix
            if(!TextUtils.isEmpty(hostPrefix))
            {
                // Example: with site id 12 and a host URL starting with the https "setting"
                // prefix, "12" goes right after that prefix, so the host name begins "setting12";
                // a host URL with neither prefix is kept unchanged.
                int prefixLen = hostPrefix.length();
                globalHostUrl = (new StringBuilder(String.valueOf(globalHostUrl.substring(0, prefixLen)))).append(mGlobalSiteId).append(globalHostUrl.substring(prefixLen)).toString();
            }
            mGlobalHostUrl = globalHostUrl;
        }
    }

    public void setTgc(String tgc)
    {
        mTgc = tgc;
    }

    public void setWaitingPrompt(String prompt)
    {
        mWaitingPrompt = prompt;
    }

    protected abstract void unPack(String response)
        throws IOException, XmlPullParserException;

    /**
     * Reads a reply: the result code, then the error code and description when it is not 0. The
     * other start tags of a good reply go to readResultTag, every end tag to readEndTag.
     */
    protected void unPackResult(String content)
        throws IOException, XmlPullParserException
    {
        // mResultCode is not reset here, so the result tag must come before the data tags: until
        // it is read the code is what it was before (-1 for a new request), and start tags are
        // only checked for errorCode and errorDesc.
        XmlPullParser parser = XMLPackUtil.createXmlPullParser(content.getBytes("UTF-8"));
        int eventCode = parser.getEventType();
        while(eventCode != XmlPullParser.END_DOCUMENT)
        {
            String tagName = parser.getName();
            if(eventCode == XmlPullParser.START_TAG)
            {
                if("result".equals(tagName))
                {
                    // A missing or non-numeric resultCode attribute makes Integer.valueOf throw
                    // NumberFormatException, which is unchecked and ends the parse.
                    mResultCode = Integer.valueOf(parser.getAttributeValue(null, "resultCode"));
                } else
                if(mResultCode == 0)
                {
                    // Once the result is 0, errorCode and errorDesc tags also go to readResultTag
                    // instead of being read here.
                    readResultTag(parser, tagName);
                } else
                if("errorCode".equals(tagName))
                {
                    // nextText leaves the parser on this element's end tag, and the next() below
                    // steps past it, so readEndTag is not called for that tag.
                    mErrorCode = Integer.valueOf(parser.nextText());
                } else
                if("errorDesc".equals(tagName))
                {
                    mErrorDesc = parser.nextText();
                }
            } else
            if(eventCode == XmlPullParser.END_TAG)
            {
                readEndTag(tagName);
            }
            eventCode = parser.next();
        }
    }

    /**
     * A start tag of a good reply, other than result; by default it is not read.
     */
    protected void readResultTag(XmlPullParser parser, String tagName)
        throws IOException, XmlPullParserException
    {
    }

    /**
     * An end tag of the reply; by default nothing is done.
     */
    protected void readEndTag(String tagName)
    {
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
        // return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
