/*
 * Holds the numeric codes used with account requests: small local exception and connection codes,
 * and eight-digit reply error codes. Two static maps act on the reply codes:
 * mTransformErrorCodeMap, filled in the static block, lets transformErrorCode fold some codes into
 * another on an HttpRequset, and mSingleErrorCodeMap, filled lazily from string resources, lets
 * getExpectedErrorPrompt turn a code into a message from the app's resources. The folded codes
 * have no prompt of their own, so running transformErrorCode first lets them pick up the prompt of
 * the code they become.
 */
package com.huawei.cloudservice.sdk.accountagent.biz.http;

import android.content.Context;
import android.os.Message;

import com.huawei.cloudservice.sdk.accountagent.util.LogX;
import com.huawei.cloudservice.sdk.accountagent.util.ResourceLoader;

import java.util.HashMap;

public class HttpStatusCode
{

    /**
     * Codes 1001 to 1006, 2001 to 2002 and 3000 to 3007 and the connection types 0 to 2 are small
     * values that cannot clash with the eight-digit codes.
     */
    public static final int ACCOUNT_ACTIVED = 70002046;

    public static final int ACCOUNT_NOT_ACTIVED = 70002047;

    public static final int ANSWER_ERROR = 70002012;

    public static final int AUTHENTICATOR_EXCEPTION = 2002;

    public static final int CLIENT_PROTOCOL_EXCEPTION = 1004;

    public static final int CLOUDACCT_NOT_MATCH = 70002025;

    public static final int COMMOMINFO_NOT_EXIST = 70002005;

    public static final int CONNECT_BY_GPRS = 2;

    public static final int CONNECT_BY_WIFI = 1;

    public static final int CREATE_SESSION_FAILED = 70002024;

    public static final int CREATE_SSO_FAILED = 70002014;

    public static final int DECRYPT_FAILED = 70002038;

    public static final int DEL_SSO_FAILED = 70002016;

    public static final int DEVICEINFO_NOT_EXIST = 70002006;

    public static final int DEVICE_SIZE_OVERLIMIT = 70002044;

    public static final int EMAILSTATE_NOT_EXIST = 70002021;

    public static final int EMAIL_CODE_ERROR = 70002010;

    public static final int EMAIL_EXSIST = 70002007;

    public static final int EMAIL_FORMAT_ERROR = 70002033;

    public static final int EMAIL_NOT_EXIST = 70002008;

    public static final int EMAIL_NOT_VERIFY = 70002009;

    public static final int EMAIL_SIZE_OVERLARGE = 70002031;

    public static final int EMAIL_VERIFIED = 70002019;

    /**
     * ERROR_AUTHCODE shares 70002039 with VERIFY_FAILED, so the prompt registered for it also
     * answers for VERIFY_FAILED.
     */
    public static final int ERROR_AUTHCODE = 70002039;

    public static final int ERROR_AUTH_EXCEPTION = 3003;

    public static final int ERROR_INVALIDATE_TOKEN = 3005;

    public static final int ERROR_IO_EXCEPTION = 3004;

    public static final int ERROR_NOT_BIND_DEVICE = 3006;

    public static final int ERROR_OPER_CANCEL = 3002;

    public static final int ERROR_OVER_BIND_LIMIT = 3007;

    public static final int ERROR_PARAMS = 70001201;

    public static final int ERROR_PASSWORD = 70002003;

    public static final int EXTRAINFO_NOT_EXIST = 70002049;

    public static final int GET_HA1_FAILED = 70002041;

    public static final int ILLEGAL_ARGUMENT_EXCEPTION = 1002;

    public static final int ILLEGAL_STATE_EXCEPTION = 1003;

    public static final int INVALID_ACCOUNT_STATUS = 70002060;

    public static final int INVALID_USER_STATUS = 70002059;

    public static final int IOEXCEPTION = 1005;

    public static final int IP_NOT_MATCH = 70001102;

    public static final int KEY_NOT_EXIST = 70002037;

    public static final int NEWPWD_MATCHES_OLDPWD = 70002020;

    public static final int NEW_PWD_ERROR = 70002022;

    public static final int NOT_AUTH_INTERFACE = 70001103;

    public static final int NO_CONNECT = 0;

    public static final int NO_PERMISSION = 70002043;

    public static final int NO_VERIFIED_EMAIL = 70002035;

    public static final int NO_VERIFIED_PHONE = 70002036;

    public static final int OLD_PWD_ERROR = 70002023;

    public static final int OPERATION_CANCELED_EXCEPTION = 2001;

    public static final int PASSWORD_ERROR_DISABLED = 70002058;

    public static final int PASSWORD_ERROR_WARNING = 70002057;

    public static final int PHONEACCT_EXIST = 70002029;

    public static final int PHONE_NOT_EXIST = 70002028;

    public static final int PHONE_NOT_MATCH = 70002027;

    public static final int PHONE_SIZE_OVERLARGE = 70002032;

    public static final int PROMT_NOT_EXIST = 70002011;

    public static final int REGINFO_NOT_EXIST = 70002004;

    public static final int REQUSET_AUTH_FAILED = 70001101;

    public static final int REQUST_OVER_TIMES = 70001104;

    public static final int RESET_PASSWORD_FAILED = 70002017;

    /**
     * Result code 0 is the one that makes HttpRequset.unPackResult hand data tags to
     * readResultTag.
     */
    public static final int RESPONSE_RESULT_OK = 0;

    public static final int SERVICEINFO_NOT_EXIST = 70002048;

    public static final int SMS_CODE_ERROR = 70002030;

    public static final int SSO_AUTH_ERROR = 70002015;

    public static final int SYSTEM_BUSY = 70001105;

    public static final int SYSTEN_ERROR = 70001401;

    public static final int TOKEN_INVALIDATED_EXCEPTION = 3000;

    public static final int TRANSFER_SSO_FAILED = 70001303;

    public static final int UNKNOWN_ERROR = 70009999;

    public static final int UNSUPPORTED_ENCODING_EXCEPTION = 1001;

    public static final int USERACCT_NOT_MATCH = 70002026;

    public static final int USERNAME_EXIST = 70002002;

    public static final int USERNAME_NOT_EXIST = 70002001;

    public static final int USERPROFILE_FAILED = 70001302;

    public static final int USERPROFILE_NO_RESPONSE = 70001301;

    public static final int USER_DIGEST_FAILED = 70002034;

    public static final int USER_NOT_BIND_DEVICE = 70002013;

    public static final int VERIFY_EMAIL_FAILED = 70002018;

    public static final int VERIFY_FAILED = 70002039;

    public static final int WAP_PROXY_EXCEPTION = 3001;

    public static final int XMLPULLPARSER_EXCEPTION = 1006;
    
    /**
     * Maps an error code to a string resource id. It is public and mutable; getExpectedErrorPrompt
     * fills it on first use with the codes that have a prompt of their own.
     */
    public static final HashMap mSingleErrorCodeMap = new HashMap();
    
    /**
     * Maps a reply code to the code reported in its place; filled once in the static block and
     * only read afterwards.
     */
    private static final HashMap mTransformErrorCodeMap = new HashMap();
    
    private static final String TAG = "HttpStatusCode";

    /**
     * Returns null when the code has no prompt, including when its string resource was not found
     * while the map was filled. Only DEVICE_SIZE_OVERLIMIT uses a string with a format argument,
     * filled with a fixed web address; each other mapped code uses a plain string. Example: code
     * 70002003 loads the string named CS_error_login_pwd_message.
     */
    public static String getExpectedErrorPrompt(Context context, int errorCode)
    {
        initSingleErrorCodeMap(context);
        if(!mSingleErrorCodeMap.containsKey(Integer.valueOf(errorCode)))
        {
            return null;
        } else
        if(70002044 != errorCode)
            return context.getString(((Integer)mSingleErrorCodeMap.get(Integer.valueOf(errorCode))).intValue());
        else
            return context.getString(((Integer)mSingleErrorCodeMap.get(Integer.valueOf(errorCode))).intValue(), "http://www1.accounts.example/");
    }

    public static void transformErrorCode(Message message, HttpRequset request)
    {
        if(message != null && request != null)
        {
            // Codes are rewritten only when the status stored under "responseCode" is 200; a
            // missing key reads as 0 from the Bundle, so nothing changes.
            if(200 == message.getData().getInt("responseCode"))
            {
                int errorCode = request.getErrorCode();
                if(mTransformErrorCodeMap.containsKey(Integer.valueOf(errorCode)))
                {
                    int transformCode = ((Integer)mTransformErrorCodeMap.get(Integer.valueOf(errorCode))).intValue();
                    // setErrorCode overwrites the result code as well. Example: 70002057 becomes
                    // 70002003 (ERROR_PASSWORD), so the caller sees the ordinary wrong-password
                    // code; codes not in the map stay as they are.
                    request.setErrorCode(transformCode);
                    LogX.v(TAG, (new StringBuilder("transform errorCode = ")).append(errorCode).append(", to ").append(transformCode).toString());
                }
            }
        } else
        {
            LogX.e(TAG, "message or request is null");
        }
    }

    /**
     * Synchronized so two threads cannot fill the map at once, and the isEmpty check makes later
     * calls return at once; if no resource is found the map stays empty and the lookups repeat on
     * the next call.
     */
    private static synchronized void initSingleErrorCodeMap(Context context)
    {
        if(!mSingleErrorCodeMap.isEmpty())
            return;
        putPrompt(context, USERNAME_NOT_EXIST, "CS_username_not_exist");
        putPrompt(context, USERNAME_EXIST, "CS_username_already_exist");
        putPrompt(context, ERROR_PASSWORD, "CS_error_login_pwd_message");
        putPrompt(context, OLD_PWD_ERROR, "CS_error_old_pwd_message");
        putPrompt(context, ANSWER_ERROR, "CS_error_answer");
        // ERROR_AUTHCODE and SMS_CODE_ERROR share one message.
        putPrompt(context, ERROR_AUTHCODE, "CS_incorrect_verificode");
        putPrompt(context, SMS_CODE_ERROR, "CS_incorrect_verificode");
        putPrompt(context, REQUST_OVER_TIMES, "CS_overload_message");
        putPrompt(context, DEVICE_SIZE_OVERLIMIT, "CS_bind_devices_excess");
    }

    private static void putPrompt(Context context, int errorCode, String name)
    {
        // Looks the string up by name; an id of 0 is treated as not found, and that code is left
        // out of the map.
        int resId = ResourceLoader.loadResourceId(context, "string", name);
        if(resId != 0)
            mSingleErrorCodeMap.put(Integer.valueOf(errorCode), Integer.valueOf(resId));
    }

    /**
     * Folds the password-warning code into ERROR_PASSWORD, the password-disabled code into
     * REQUST_OVER_TIMES and both invalid user and invalid account status into USERNAME_NOT_EXIST.
     */
    static 
    {
        mTransformErrorCodeMap.put(Integer.valueOf(70002057), Integer.valueOf(70002003));
        mTransformErrorCodeMap.put(Integer.valueOf(70002058), Integer.valueOf(70001104));
        mTransformErrorCodeMap.put(Integer.valueOf(70002059), Integer.valueOf(70002001));
        mTransformErrorCodeMap.put(Integer.valueOf(70002060), Integer.valueOf(70002001));
    }
}
