package com.huawei.hicloud.photosharesdk.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hicloud.photosharesdk.settings.SwitchInfo;

/** 保存和获取开关信息 */
public class SharedPreferenceUtil$DirHelpUtil$SwitchHelperUtil {
    private static final String TAG = "SwitchHelperUtil";
    /**
     * Keys use this class's TAG prefix so they stay apart from other helpers in the shared file.
     */
    private static final String IS_3G_ALLOW_ON = TAG + "is3GAllowOn";
    //是否自动下载大图，默认为true
    private static final String IS_BIG_PHOTO_DOWNLOAD = TAG + "isBigPhotoAutoDownload";

    private static final String IS_PHOTO_STREAM_ON = TAG + "isPhotoStreamOn";

    private static final String IS_SHARE_PHOTO_ON = TAG + "isSharePhotoOn";
    private static final String IS_SWITCHREC_ON = TAG + "isSwitchRecOn";
    private static final String IS_TIMER_ON = TAG + "isTimerOn";
    private static final String PERIOD = TAG + "period";
    //user_agent信息也加入开关记录
    private static final String USER_AGENT = TAG + "user_agent";

    /**
     * Resets only the five main switches; switch-rec, user agent and big-photo download keys
     * survive and belong to writeSwitchInfoRecToFile.
     */
    public static void clearSwitchInfoInFile(Context context) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, 0)
                .edit();
        editor.remove(IS_PHOTO_STREAM_ON);
        editor.remove(IS_SHARE_PHOTO_ON);
        editor.remove(IS_3G_ALLOW_ON);
        editor.remove(IS_TIMER_ON);
        editor.remove(PERIOD);
        editor.commit();
    }

    /**
     * Unset defaults: main switches off, period 0, switch-rec and big-photo download on, user
     * agent null.
     */
    public static SwitchInfo readSwitchInfoFromFile(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, 0);
        SwitchInfo switchInfo = new SwitchInfo();
        switchInfo.setPhotoStreamSwitch(settings.getBoolean(IS_PHOTO_STREAM_ON, false));
        switchInfo.setSharePhotoSwitch(settings.getBoolean(IS_SHARE_PHOTO_ON, false));
        switchInfo.set3GAllowSwitch(settings.getBoolean(IS_3G_ALLOW_ON, false));
        switchInfo.setTimerSwitch(settings.getBoolean(IS_TIMER_ON, false));
        switchInfo.setPeriod(settings.getLong(PERIOD, 0L));
        switchInfo.setSwitchRecOn(settings.getBoolean(IS_SWITCHREC_ON, true));
        switchInfo.setUserAgent(settings.getString(USER_AGENT, null));
        switchInfo.setBigPhotoDownload(settings.getBoolean(IS_BIG_PHOTO_DOWNLOAD, true));
        return switchInfo;
    }

    /**
     * is3GOn is unboxed for putBoolean, so it must not be null.
     */
    public static void write3GAllowSwitchToFile(Boolean is3GOn, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, 0).edit();
        editor.putBoolean(IS_3G_ALLOW_ON, is3GOn);
        editor.commit();
    }

    /**
     * isShareOn is unboxed, so it must not be null.
     */
    public static void writePhotoShareSwitchToFile(Boolean isShareOn, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, 0).edit();
        editor.putBoolean(IS_SHARE_PHOTO_ON, isShareOn);
        editor.commit();
    }

    /**
     * isStreamOn is unboxed, so it must not be null.
     */
    public static void writePhotoStreamSwitchToFile(Boolean isStreamOn, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, 0).edit();
        editor.putBoolean(IS_PHOTO_STREAM_ON, isStreamOn);
        editor.commit();
    }

    /**
     * Writes the three values that clearSwitchInfoInFile and writeSwitchInfoToFile never touch.
     */
    public static void writeSwitchInfoRecToFile(boolean isSwitchRecOn, String userAgent, Context context,
            boolean isAutoDownloadBigPhoto) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, 0).edit();
        editor.putBoolean(IS_SWITCHREC_ON, isSwitchRecOn);
        editor.putString(USER_AGENT, userAgent);
        editor.putBoolean(IS_BIG_PHOTO_DOWNLOAD, isAutoDownloadBigPhoto);
        editor.commit();
    }

    /**
     * Leaves switch-rec, user agent and big-photo keys unchanged.
     */
    public static void writeSwitchInfoToFile(SwitchInfo switchInfo, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, 0).edit();
        editor.putBoolean(IS_PHOTO_STREAM_ON, switchInfo.getPhotoStreamSwitch());
        editor.putBoolean(IS_SHARE_PHOTO_ON, switchInfo.getSharePhotoSwitch());
        editor.putBoolean(IS_3G_ALLOW_ON, switchInfo.get3GAllowSwitch());
        editor.putBoolean(IS_TIMER_ON, switchInfo.getTimerSwitch());
        editor.putLong(PERIOD, switchInfo.getPeriod());
        editor.commit();
    }
}
