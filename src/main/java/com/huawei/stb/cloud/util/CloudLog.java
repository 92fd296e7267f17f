/*
 * Wraps android.util.Log behind two static switches: a method logs only while LOG_ENABLED is 1 and
 * LOG_LEVEL is at or above that method's own threshold.
 */
package com.huawei.stb.cloud.util;

import android.util.Log;

import java.io.File;

public final class CloudLog
{
    private static int LOG_ENABLED;
    /**
     * Thresholds are infoTag 0, debugTag 2, errorTag 3, and warnTag and warnThrowable 4. At the
     * set level of 3, both warning methods print nothing.
     */
    private static int LOG_LEVEL;
    
    static {
        CloudLog.LOG_LEVEL = 3;
        CloudLog.LOG_ENABLED = 1;
        initLogFile();
    }
    
    // Recreates an empty log file on class load
    private static void initLogFile() {
        final File file = new File("/data/data/com.huawei.multiscreen/log.txt");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        }
        catch (Exception ex) {
            Log.d("CLOUDAPP", "", ex);
        }
    }
    
    /**
     * Routes through debugTag, so it logs at debug priority and needs level 2.
     */
    public static void info(final String msg) {
        debugTag("CLOUDAPP", msg);
    }
    
    public static void infoTag(final String tag, final String msg) {
        if (CloudLog.LOG_ENABLED == 1 && CloudLog.LOG_LEVEL >= 0) {
            Log.i(tag, msg);
        }
    }
    
    public static void warnThrowable(final String tag, final Throwable t) {
        if (CloudLog.LOG_ENABLED == 1 && CloudLog.LOG_LEVEL >= 4) {
            Log.w(tag, t.toString());
        }
    }
    
    /**
     * Routes through errorTag, so these messages appear at error priority and need level 3.
     */
    public static void debug(final String msg) {
        errorTag("CLOUDAPP", msg);
    }
    
    public static void debugTag(final String tag, final String msg) {
        if (CloudLog.LOG_ENABLED == 1 && CloudLog.LOG_LEVEL >= 2) {
            Log.d(tag, msg);
        }
    }
    
    public static void errorTag(final String tag, final String msg) {
        if (CloudLog.LOG_ENABLED == 1 && CloudLog.LOG_LEVEL >= 3) {
            Log.e(tag, msg);
        }
    }
    
    public static void warnTag(final String tag, final String msg) {
        if (CloudLog.LOG_ENABLED == 1 && CloudLog.LOG_LEVEL >= 4) {
            Log.w(tag, msg);
        }
    }
}
