/*
 * Builds the XML body of a login request from values set through the setters, and parses the
 * server's XML reply into the fields the reply getters read. pack() writes account, password,
 * client and device details plus an application ID. unPack() reads the result code first. On
 * success it reads the user ID, TGC, site ID and service token, and it builds a list of DeviceInfo
 * entries only when the device list was requested with "1". The reply getters return null, or 0
 * for the site ID, until a reply has been unpacked.
 */
package com.huawei.cloudservice.sdk.accountagent.biz.http.request;

import android.text.TextUtils;

import com.huawei.cloudservice.sdk.accountagent.biz.http.HttpRequset;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.DeviceInfo;
import com.huawei.cloudservice.sdk.accountagent.util.LogX;
import com.huawei.cloudservice.sdk.accountagent.util.TerminalInfo;
import com.huawei.cloudservice.sdk.accountagent.util.XMLPackUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 
 * HTTP接口,用户登录
 *
 */
public class LoginRequest extends HttpRequset {

    private static final String LOG_TAG = "LoginRequest";
    
    private static final String TAG_REQUESTNAME = "UserLoginAuthReq";    
    private static final String TAG_ACCOUNT_TYPE = "accountType";
    private static final String TAG_USER_ACCOUNT = "userAccount";
    private static final String TAG_PASSWORD = "password";
    private static final String TAG_IFGETDEVICEINFOLIST = "ifGetDeviceInfoList";
    private static final String TAG_REQCLIENT_TYPE = "reqClientType";
    private static final String TAG_CLIENT_IP = "clientIP";
    private static final String TAG_OSVERSION = "osVersion";
    private static final String TAG_PLMN = "plmn";
    private static final String TAG_LOGINCHANNEL = "loginChannel";
    
    /** 应用的Id **/
    private static final String TAG_APP_ID = "appID";
    
    /**
     * Values for the ifGetDeviceInfoList element; unPack collects device entries only when the
     * field equals GET_DEVICEINFO_LIST.
     */
    private static final String NOT_GET_DEVICEINFO_LIST = "0";
    private static final String GET_DEVICEINFO_LIST = "1";

    private static final String TAG_USER_ID = "userID";
    private static final String TAG_TGC = "TGC";
    private static final String TAG_SITE_ID = "siteID";    
    
    /** 网络接入服务票据 **/
    private static final String TAG_SERVICE_TOKEN = "ServiceToken";
    
    public static final String TAG_DEVICE_ALIASNAME ="deviceAliasName";
    
    private String mAccountType;
    private String mUserAccount;
    private String mPassword;
    private String mIfGetDeviceInfoList;
    /**
     * Sent as "0" unless setReqClientType replaces it.
     */
    private String mReqClientType = "0";
    private String mClientIP;
    private String mOsVersion;
    private String mLoginChannel;

    private String mHostUrl = "https://setting.hicloud.com/AccountServer/IUserInfoMng/userLoginAuth";
    private String mUserID;
    private String mSiteId;
    /**
     * Built by unPack; null until a reply has been parsed, then empty unless deviceInfo entries
     * were collected.
     */
    private List mResponseDeviceInfoList;
    
    private String mDeviceAliasName;
    private String mUUID;
    private String mDeviceId;
    private String mDeviceType;
    
    private String mMHID;
    private String mPlmn;
    
    private String mAppId;
    
    private String mServiceToken;    
    
    /**
     * Defaults are account type "0", no device list, auth type 0 on the inherited field, and no
     * app ID, so pack falls back to the default application ID.
     */
    public LoginRequest() {
        mAccountType = "0";
        mIfGetDeviceInfoList = NOT_GET_DEVICEINFO_LIST;
        
        mAuthType = 0;
        
        mAppId = null;
    }
    
    public String getDeviceType() {
		return mDeviceType;
	}

    @Override
    public String getHostUrl() {
        return mHostUrl;
    }
    
    /**
     * Returns the stored list itself, so a caller's changes alter what this request holds.
     */
    public List getResponseDeviceInfoList() {
        return mResponseDeviceInfoList;
    }
    
    /**
     * 获取网络接入服务票据
     * @return String : mServiceToken
     */
    public String getServiceToken()
    {
        return mServiceToken;
    }

    /**
     * 获取位置Id
     * 
     * @return 位置Id
     */
    public int getSiteId() {
        // Site ID text from the reply: null or empty gives 0, "12" gives 12, and a non-numeric
        // value such as "abc" is logged and also gives 0.
        int siteId = 0;
        
        if(!TextUtils.isEmpty(mSiteId)){
            try {
                siteId = Integer.valueOf(mSiteId);
            } catch (NumberFormatException ex) {
                LogX.e(LOG_TAG, ex.toString());
            }
        }
        
        return siteId;
    }

    /**
     * 获取用户标识
     * 
     * @return 用户标识
     */
    public String getUserID() {
        return mUserID;
    }

    @Override
    protected String pack() {
        String packedString = null;

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            XmlSerializer serializer = XMLPackUtil.createXmlSerializer(outputStream);
            // Elements are written in a fixed order: a fixed version "01.01", the account fields,
            // the client fields, a nested deviceInfo block, then appID.
            serializer.startDocument("UTF-8", true);

            serializer.startTag(null, TAG_REQUESTNAME);

            XMLPackUtil.setTextIntag(serializer, "version", "01.01");

            XMLPackUtil.setTextIntag(serializer, TAG_ACCOUNT_TYPE,
                    mAccountType);
            XMLPackUtil.setTextIntag(serializer, TAG_USER_ACCOUNT,
                    mUserAccount);

            XMLPackUtil.setTextIntag(serializer, TAG_PASSWORD, mPassword);

            XMLPackUtil.setTextIntag(serializer, TAG_IFGETDEVICEINFOLIST,
                    mIfGetDeviceInfoList);

            XMLPackUtil.setTextIntag(serializer, TAG_REQCLIENT_TYPE,
                    mReqClientType);

            XMLPackUtil.setTextIntag(serializer, TAG_CLIENT_IP, mClientIP);
            XMLPackUtil.setTextIntag(serializer, TAG_OSVERSION, mOsVersion);
            XMLPackUtil.setTextIntag(serializer, TAG_PLMN, mPlmn);
            XMLPackUtil.setTextIntag(serializer,"mhid",mMHID);
            XMLPackUtil.setTextIntag(serializer,"uuid",mUUID);
            XMLPackUtil.setTextIntag(serializer, TAG_LOGINCHANNEL,
                    mLoginChannel);
            
            // The deviceInfo block is written even when no device fields were set; terminalType
            // comes from TerminalInfo rather than from a setter.
            serializer.startTag(null, "deviceInfo");
            XMLPackUtil.setTextIntag(serializer, TAG_DEVICE_ALIASNAME,mDeviceAliasName);
            XMLPackUtil.setTextIntag(serializer,"deviceID",mDeviceId);
            XMLPackUtil.setTextIntag(serializer,"deviceType",mDeviceType);
            XMLPackUtil.setTextIntag(serializer,"terminalType",TerminalInfo.getTerminalType());
            serializer.endTag(null, "deviceInfo");
            
            //应用的ID
            
            String appId = "com.huawei.accountagent";
            // A null or empty mAppId keeps the default ID assigned just above.
            if (!TextUtils.isEmpty(mAppId)) {
                appId = mAppId;
            }
            XMLPackUtil.setTextIntag(serializer, TAG_APP_ID, appId);

            serializer.endTag(null, TAG_REQUESTNAME);
            
            serializer.endDocument();

            packedString = outputStream.toString();

            // Only the length is logged, so the body, which carries the password, is not written
            // to the log.
            LogX.i(LOG_TAG, "packedString length:" + packedString.length());
        } catch (IOException e) {
            // sneakyThrow lets the checked IOException leave pack without wrapping it, even though
            // the pack signature declares no exception.
            throw sneakyThrow(e);
        }

        return packedString;
    }

    /**
     * 设置登录账号类型
     * 
     * @param accountType
     *            登录账号类型
     */
    public void setAccountType(String accountType) {
        this.mAccountType = accountType;
    }

    /**
     * 
     * @param appId 应用的ID
     */
    public void setAppId(String appId) {
        this.mAppId = appId;
    }
    
    /**
     * 设置登录客户端IP
     * 
     * @param ip
     *            登录客户端IP
     */
    public void setClientIP(String ip) {
        mClientIP = ip ;
    }
    
    public void setDeviceAliasName(String name){
        this.mDeviceAliasName = name;
        LogX.v("loginRequest: ", "setDeviceAliasName: "+this.mDeviceAliasName);
    }
    
    public void setDeviceId(String deviceID){
        this.mDeviceId = deviceID;
    }
    
    public void setDeviceType(String deviceType){
        this.mDeviceType = deviceType;
    }
    
    /**
     * 设置需要获取的设备信息
     * 
     * @param deviceInfoReturn
     *            需要获取的设备信息
     */
    public void setIfGetDeviceInfoList(String deviceInfoReturn) {
        // Pass "1" to make unPack collect the device list; any other value, including the default
        // "0", skips it.
        mIfGetDeviceInfoList = deviceInfoReturn;
    }

    /**
     * 设置登录渠道
     * 
     * @param loginChannel
     *            登录渠道
     */
    public void setLoginChannel(String loginChannel) {
        mLoginChannel = loginChannel;
    }
    
    public void setMHID(String mhid){
        mMHID = mhid;
    }
    
    /**
     * 设置手机操作系统的内部版本号
     * 
     * @param osVersion
     *            手机操作系统的内部版本号
     */
    public void setOsVersion(String osVersion) {
        mOsVersion = osVersion;
    }

    /**
     * 设置密码
     * 
     * @param password
     *            密码
     */
    public void setPassword(String password) {
        mPassword = password;
    }

    /**
     * 设置归属的运营商编号
     * 
     * @param plmn
     *            运营商编号
     */
    public void setPlmn(String plmn) {
        this.mPlmn = plmn;
    }

    /**
     * 设置客户端类型
     * 
     * @param reqClientType
     *            客户端类型
     */
    public void setReqClientType(String reqClientType) {
        this.mReqClientType = reqClientType;
    }
    
    /**设置UUID**/
    public void setUUID(String uuid){
        mUUID = uuid;
    }

    /**
     * 设置登录账户
     * 
     * @param account
     *            登录账户
     */
    public void setUserAccount(String account) {
        mUserAccount = account;
    }

    @Override
    protected void unPack(String inputString) throws IOException,
            XmlPullParserException {
        // The reply string is turned into bytes for the pull parser, which is then walked event by
        // event until END_DOCUMENT.
        byte[] xmlBytes = inputString.getBytes();
        XmlPullParser parser = XMLPackUtil.createXmlPullParser(xmlBytes);

        int event = parser.getEventType();

        boolean bGetDeviceIDList = false;
        // bGetDeviceIDList marks that the parser is inside deviceIDList; deviceInfo holds the
        // entry currently being filled.
        String tagName = null;
        DeviceInfo deviceInfo = null;
        while (XmlPullParser.END_DOCUMENT != event) {
            tagName = parser.getName();
            switch (event) {
            case XmlPullParser.START_DOCUMENT:
                // The list is recreated at START_DOCUMENT, so each unPack call starts from an
                // empty list.
                mResponseDeviceInfoList = new ArrayList<DeviceInfo>();
                break;
            case XmlPullParser.END_TAG:
                // A finished entry is appended when its deviceInfo end tag arrives; leaving
                // deviceIDList stops child tags from being routed into entries.
                if ("deviceInfo".equals(tagName) && deviceInfo != null) {
                    mResponseDeviceInfoList.add(deviceInfo);
                }else if("deviceIDList".equals(tagName))
                {
                    bGetDeviceIDList = false;
                }
                break;
            case XmlPullParser.START_TAG:
                // A missing or non-numeric resultCode attribute makes Integer.valueOf throw
                // NumberFormatException, which leaves unPack.
                if ("result".equals(tagName)) {
                    mResultCode = Integer.valueOf(parser.getAttributeValue(
                            null, "resultCode"));
                }
                // The result code is checked on every start tag, so tags seen before the result
                // element are judged by whatever value mResultCode already held.
                if (0 == mResultCode) {
                    if (TAG_USER_ID.equals(tagName)) {
                        // nextText consumes the element's text and stops on its end tag, so the
                        // next() call at the bottom of the loop moves past it.
                        mUserID = parser.nextText();
                    } else if (TAG_TGC.equals(tagName)) {
                        mTgc = parser.nextText();
                    } else if (TAG_SITE_ID.equals(tagName)) {
                        mSiteId = parser.nextText();
                    }else if(TAG_SERVICE_TOKEN.equals(tagName)){
                        this.mServiceToken = parser.nextText();
                    }
                    if (GET_DEVICEINFO_LIST
                            .equals(mIfGetDeviceInfoList)) {

                        // Branch order matters: the deviceInfo check comes before the
                        // bGetDeviceIDList branch. As a result, an entry's own start tag creates a
                        // new DeviceInfo, and only its child tags are handed to
                        // getDeviceInfoInTag.
                        if ("deviceIDList".equals(tagName)) {
                            bGetDeviceIDList = true;
                        } else if ("deviceInfo".equals(tagName)) {
                            deviceInfo = new DeviceInfo();
                        } else if(bGetDeviceIDList){
                            XMLPackUtil.getDeviceInfoInTag(parser, deviceInfo, tagName);
                        }

                    }
                } else {
                    // On a non-zero result only errorCode and errorDesc are read; a non-numeric
                    // errorCode also throws NumberFormatException.
                    if ("errorCode".equals(tagName)) {
                        mErrorCode = Integer.valueOf(parser.nextText());
                    } else if ("errorDesc".equals(tagName)) {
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
        // The cast to T is erased, so the original exception is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e) so the
        // compiler sees the path end.
        throw (T) thrown;
    }
}
