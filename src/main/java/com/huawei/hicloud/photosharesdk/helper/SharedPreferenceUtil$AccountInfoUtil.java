package com.huawei.hicloud.photosharesdk.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hicloud.photosharesdk.api.vo.AccountInfo;
import com.huawei.hicloud.photosharesdk.settings.AuthInfo;

/** 保存和获取账号信息 */
public class SharedPreferenceUtil$AccountInfoUtil {
    private static final String TAG = "AccountInfoUtil";
    /**
     * Keys carry the TAG prefix so they cannot collide with other helpers in the shared file;
     * renaming TAG leaves stored values unreachable.
     */
    private static final String ACCOUNT_NAME = TAG + "accountName";
    private static final String AUTH_TYPE = TAG + "authType";
    private static final String CLIENT_ID = TAG + "clientId";
    private static final String DEVICE_ID = TAG + "deviceID";
    private static final String DEVICE_ID_TYPE = TAG + "deviceIDType";
    private static final String DEVICE_TYPE = TAG + "deviceType";
    private static final String IS_LOG_ON = TAG + "is_log_on";
    private static final String NICK_NAME = TAG + "nickName";
    private static final String PHOTO_EXP = TAG + "photo_exp";
    private static final String PHOTO_NUM = TAG + "photo_num";
    private static final String SECRECT = TAG + "secret";
    private static final String SERVICE_TOKEN = TAG + "serviceToken";
    private static final String SID = TAG + "sid";
    private static final String SITE_ID = TAG + "siteID";
    private static final String USER_ID = TAG + "userID";

    /**
     * Removes account and auth keys in one commit but keeps IS_LOG_ON, which only
     * clearIsLogOnFromFile removes.
     */
    public static void clearAccountDataInFile(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences.Editor editor = context
                .getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, 0)
                .edit();
        editor.remove(ACCOUNT_NAME);
        editor.remove(NICK_NAME);
        editor.remove(SERVICE_TOKEN);
        editor.remove(DEVICE_ID);
        editor.remove(DEVICE_ID_TYPE);
        editor.remove(DEVICE_TYPE);
        editor.remove(USER_ID);
        editor.remove(SITE_ID);
        editor.remove(AUTH_TYPE);
        editor.remove(SID);
        editor.remove(SECRECT);
        editor.remove(CLIENT_ID);
        editor.remove(PHOTO_NUM);
        editor.remove(PHOTO_EXP);
        // commit() writes synchronously before returning, unlike apply().
        editor.commit();
    }

    public static void clearIsLogOnFromFile(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, 0).edit();
        editor.remove(IS_LOG_ON);
        editor.commit();
    }

    /**
     * Never returns null; each key that was never stored comes back as a null field.
     */
    public static AccountInfo readAccountInfoFromFile(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, 0);
        AccountInfo info = new AccountInfo();
        info.setAccountName(settings.getString(ACCOUNT_NAME, null));
        info.setNickName(settings.getString(NICK_NAME, null));
        info.setServiceToken(settings.getString(SERVICE_TOKEN, null));
        info.setDeviceID(settings.getString(DEVICE_ID, null));
        info.setDeviceIDType(settings.getString(DEVICE_ID_TYPE, null));
        info.setDeviceType(settings.getString(DEVICE_TYPE, null));
        info.setUserID(settings.getString(USER_ID, null));
        info.setSiteID(settings.getString(SITE_ID, null));
        info.setAuthType(settings.getString(AUTH_TYPE, null));
        return info;
    }

    /**
     * Reads only the five auth keys; absent ones give null fields, not a null object.
     */
    public static AuthInfo readAuthInfoFromFile(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, 0);
        AuthInfo info = new AuthInfo();
        info.setSid(settings.getString(SID, null));
        info.setSecret(settings.getString(SECRECT, null));
        info.setClientId(settings.getString(CLIENT_ID, null));
        info.setPhoto_num(settings.getString(PHOTO_NUM, null));
        info.setPhoto_exp(settings.getString(PHOTO_EXP, null));
        return info;
    }

    /**
     * False when never written or after clearIsLogOnFromFile.
     */
    public static boolean readIsLogOnFromFile(Context context) {
        return context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, 0).getBoolean(IS_LOG_ON, false);
    }

    /**
     * accountInfo must be non-null; a null field is stored via putString(key, null), which acts as
     * remove.
     */
    public static void writeAccountInfoToFile(AccountInfo accountInfo, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, 0).edit();
        editor.putString(ACCOUNT_NAME, accountInfo.getAccountName());
        editor.putString(NICK_NAME, accountInfo.getNickName());
        editor.putString(SERVICE_TOKEN, accountInfo.getServiceToken());
        editor.putString(DEVICE_ID, accountInfo.getDeviceID());
        editor.putString(DEVICE_ID_TYPE, accountInfo.getDeviceIDType());
        editor.putString(DEVICE_TYPE, accountInfo.getDeviceType());
        editor.putString(USER_ID, accountInfo.getUserID());
        editor.putString(SITE_ID, accountInfo.getSiteID());
        editor.putString(AUTH_TYPE, accountInfo.getAuthType());
        editor.commit();
    }

    /**
     * Writes the same five keys readAuthInfoFromFile reads back; authInfo must be non-null.
     */
    public static void writeAuthInfoToFile(AuthInfo authInfo, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, 0).edit();
        editor.putString(SID, authInfo.getSid());
        editor.putString(SECRECT, authInfo.getSecret());
        editor.putString(CLIENT_ID, authInfo.getClientId());
        editor.putString(PHOTO_NUM, authInfo.getPhoto_num());
        editor.putString(PHOTO_EXP, authInfo.getPhoto_exp());
        editor.commit();
    }

    public static void writeIsLogOnToFile(boolean isLogOn, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, 0).edit();
        editor.putBoolean(IS_LOG_ON, isLogOn);
        editor.commit();
    }
}
