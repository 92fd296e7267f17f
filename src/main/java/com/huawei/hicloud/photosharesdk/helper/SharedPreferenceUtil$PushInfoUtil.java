package com.huawei.hicloud.photosharesdk.helper;

import android.content.Context;
import android.content.SharedPreferences;

/** 存储device token及其标志 */
public class SharedPreferenceUtil$PushInfoUtil {
    private static final String TAG = "PushInfoUtil";
    /**
     * Flag defaults to false and Token to "" when unset.
     */
    private static final String Flag = TAG + "Flag";
    private static final String Token = TAG + "Token";

    public static boolean getFlagFromFile(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, 0);
        return settings.getBoolean(Flag, false);
    }

    /**
     * Same read as readTokenFromFile; an unset token gives "", never null.
     */
    public static String getTokenFromFile(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, 0);
        return settings.getString(Token, "");
    }

    public static String readTokenFromFile(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, 0);
        return settings.getString(Token, "");
    }

    /**
     * Afterwards both token readers return "".
     */
    public static void removeTokenFromFile(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(Token);
        editor.commit();
    }

    public static void writeFlagToFile(Context context, boolean flag) {
        context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, 0).edit().putBoolean(Flag, flag).commit();
    }

    public static void writeTokenToFile(Context context, String token) {
        // A null token removes the key, as putString with null does.
        context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, 0).edit().putString(Token, token).commit();
    }
}
