package com.huawei.hicloud.photosharesdk.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 最后同步的照片时间点
 */
public class SharedPreferenceUtil$TimeLineUtil {
    private static final String TAG = "TimeLineUtil";
    private static final String TimeLine = TAG + "TimeLine";

    /**
     * Returns 0 when no sync time has been stored yet.
     */
    public static long readTimeLineFromFile(Context context) {
        long time = 0L;
        SharedPreferences settings = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, 0);
        time = settings.getLong(TimeLine, time);
        return time;
    }

    public static void writeTimeLineToFile(Context context, long time) {
        SharedPreferences settings = context.getSharedPreferences(SharedPreferenceUtil.PERFERENCE_FILE_NAME, 0);
        // Overwrites any earlier value; commit() writes synchronously.
        settings.edit().putLong(TimeLine, time).commit();
    }
}
