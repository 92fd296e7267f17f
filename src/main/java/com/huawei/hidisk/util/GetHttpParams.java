/*
 * Builds the common signed parameter maps sent with gallery REST requests, and the base URL they
 * go to. Each builder reads credentials from the account or init_client SharedPreferences, or from
 * DataSourceServiceImpl.mAuthInfo, and signs them as an MD5 key over a millisecond timestamp.
 * Results are TreeMaps, so keys iterate in sorted order. The builders also overwrite the shared
 * static fields, and getDeviceId and getDeviceType return those stored values when the terminal
 * lookup throws a NullPointerException, so a failed lookup reuses the previous call's result.
 */
package com.huawei.hidisk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.archermind.android.service.data.StringUtil;
import com.huawei.cloudservice.sdk.accountagent.util.TerminalInfo;
import com.huawei.gallery.datasource.service.DataSourceServiceImpl;
import com.huawei.gallery.provider.CloudGalleryConstants;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class GetHttpParams {
    private static String sid;
    private static String authToken;
    private static String deviceId;
    private static String terminalType;
    private static String deviceType;
    /**
     * Reassigned by each public method except addIfBeansToJson to either the account or the
     * init_client preferences, so which file it holds depends on the last call.
     */
    private static SharedPreferences client_init;

    /*
    *  请求验证签名
     */

    public static Map getAothCommParams(Context context) {
        final String timestamp = String.valueOf(System.currentTimeMillis());
        deviceId = getDeviceId(context);
        terminalType = getDeviceMode();
        deviceType = getDeviceType(context);
        client_init = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        // With no stored token authToken is null; TOKEN then maps to null and string concatenation
        // feeds the text null into the key below.
        authToken = client_init.getString("authtoken", null);
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = packInfo.versionName;
            System.out.println("versionName==>" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        final Map params = new TreeMap();
        params.put(Argument.TOKEN, authToken);
        params.put(Argument.DEVICEID, getDeviceId(context));
        params.put(Argument.TS, timestamp);
        // Key is MD5 of token, device id and timestamp concatenated in that order, using the same
        // timestamp sent under TS.
        params.put(Argument.KEY, StringUtil.MD5(authToken + deviceId + timestamp));
        params.put(Argument.DEVICETYPE, deviceType);
        params.put(Argument.TERMINALTYPE, terminalType);
        params.put(Argument.VERSION, versionName);
        return params;

    }
    /**
     * Returns the sid stored in init_client preferences, or an empty string when none is stored;
     * the local sid hides the static field.
     */
    public static String getSid(Context context)
    {
        String sid;
        client_init = context.getSharedPreferences("init_client", Context.MODE_PRIVATE);
        sid = client_init.getString("AuthInfo.sid", "");
        return sid;
    }

    /**
     * 文件上传API请求参数
     *
     * @param context
     * @return Map集合
     */
    public static Map getUploadCommParams(Context context) {
        deviceId = getDeviceId(context);
        deviceType = getDeviceType(context);
        terminalType = getDeviceMode();

        /* 请求验证签名的参数 */
        client_init = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        // Unlike getAothCommParams, a missing token defaults to an empty string here.
        authToken = client_init.getString("authtoken", "");

        // This local shadows the static client_init field for the rest of the method and copies
        // sid and secret from the in-memory DataSourceServiceImpl.mAuthInfo, not from preferences.
        CloudGalleryConstants.AuthInfo client_init = new CloudGalleryConstants.AuthInfo();

        client_init.sid = DataSourceServiceImpl.mAuthInfo.sid;
        client_init.secret = DataSourceServiceImpl.mAuthInfo.secret;
        final String timestamp = String.valueOf(System.currentTimeMillis());
        System.out.println("client_init.mAuthInfo.sid = " + client_init.sid);
        final Map params = new TreeMap();
        params.put(Argument.TOKEN, authToken);
        params.put(Argument.DEVICEID, deviceId);
        params.put(Argument.TS, timestamp);
        // Key is MD5 of timestamp, sid and secret in that order; the secret itself is not put in
        // the map.
        String strKey = timestamp + client_init.sid + client_init.secret;
        String strKeyMD5 = StringUtil.MD5(strKey);
        params.put(Argument.KEY, strKeyMD5);
        params.put(Argument.DEVICETYPE, deviceType);
        params.put(Argument.TERMINALTYPE, terminalType);
        params.put("sid", client_init.sid);
        return params;
    }

    /**
     * 设备相应API请求参数
     *
     * @param context
     * @return Map集合
     */
    public static Map getCommParams(Context context) {
        final String timestamp = String.valueOf(System.currentTimeMillis());
        client_init = context.getSharedPreferences("init_client", Context.MODE_PRIVATE);
        authToken = context.getSharedPreferences("account", Context.MODE_PRIVATE).getString("authtoken", null);

        CloudGalleryConstants.AuthInfo authInfo = new CloudGalleryConstants.AuthInfo();
        System.out.println("client_init==null>" + (client_init == null));
        System.out.println("mAuthInfo.sid==null>" + (authInfo.sid == null));
        // Here sid and secret come from init_client preferences, each defaulting to an empty
        // string.
        authInfo.sid = client_init.getString("AuthInfo.sid", "");
        authInfo.secret = client_init.getString("AuthInfo.secret", "");

        deviceId = getDeviceId(context);
        final Map params = new TreeMap();
        params.put(Argument.DEVICEID, deviceId);
        params.put(Argument.TS, timestamp);
        // Adds the default locale's language code, e.g. en, which the other builders omit.
        params.put(Argument.LANGUAGE, Locale.getDefault().getLanguage());
        params.put(Argument.KEY, StringUtil.MD5(timestamp + authInfo.sid + authInfo.secret));
        params.put("sid", authInfo.sid);
        return params;
    }

    public static String combineUrl(String path, Context context) {
        client_init = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        // siteId 0, the default when unset, selects the plain host; any other value is appended to
        // the first host label, so siteId 12 makes that label end in 12. A system property with
        // the shown key replaces the whole base, and then siteId has no effect.
        int siteId = client_init.getInt("siteId", 0);
        String url;
        if (siteId != 0) {
            System.out.println("combineUrl===>>" + siteId);
            url = "http://gallery";
            url = System.getProperty("huawei.gallery.rest", url + siteId + ".cloud.example:8080/gallery/rest") + path;
        } else {
            url = System.getProperty("huawei.gallery.rest", "http://gallery.cloud.example:8080/gallery/rest") + path;
        }
        return url;
    }

    /**
     * 为url添加对像
     *
     * @param param
     * @param ojstr
     * @return JSON字符串
     */
    public static String addIfBeansToJson(String param, String ojstr) {
        // Wraps ojstr under param as one JSON object, e.g. mkfile and {"a":1} give
        // {"mkfile":{"a":1}}; neither part is escaped, so ojstr must already be valid JSON and
        // param must not contain quotes.
        StringBuffer sb = new StringBuffer();
        sb.append("{").append("\"").append(param).append("\"").append(":");
        sb.append(ojstr).append("}");
        return sb.toString();
    }

    private static String getDeviceType(Context context) {
        String terminalType;
        try {
            // On a NullPointerException the last stored deviceType is returned, which is null
            // until a lookup has succeeded.
            terminalType = TerminalInfo.getUnitedType(context, TerminalInfo.getUnitedId(context));
        } catch (NullPointerException e) {
            terminalType = deviceType;
            Log.e("TAG", "getUnitedType NullPointerException!");
        }
        return terminalType;
    }

    private static String getDeviceId(Context context) {
        String deviceId;
        try {
            // Same fallback as getDeviceType, using the static deviceId left by the previous call.
            deviceId = TerminalInfo.getUnitedId(context);
        } catch (NullPointerException e) {
            deviceId = GetHttpParams.deviceId;
            Log.e("TAG", "getUnitedId NullPointerException!");
        }
        return deviceId;
    }

    private static String getDeviceMode() {
        return Build.MODEL;
    }
}
