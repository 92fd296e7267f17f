/*
 * Wrapper around android.util.Log that drops any call whose level is below mLogLevel. The default
 * is INFO, so v and d calls are dropped until the level is lowered.
 */
package com.huawei.cloudservice.sdk.accountagent.util;

import android.util.Log;

/**
 * Local Log code
 *
 */
public class LogX {
    static int LOG_VERBOSE = 0;
    private static int LOG_DEBUG = 1;
    private static int LOG_INFO = 2;
    static int LOG_WARNING = 3;
    private static int LOG_ERROR = 4;
    private static int mLogLevel = LOG_INFO;

    public static void d(String tag, String msg) {
        if (mLogLevel <= LOG_DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (mLogLevel <= LOG_ERROR) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (mLogLevel <= LOG_INFO) {
            Log.i(tag, msg);
        }
    }

    /**
     * For example, 0 lets every method log and 4 lets only e through, while anything above 4
     * silences every method here.
     */
    public static void setLogLevel(int level) {
        mLogLevel = level;
    }

    public static void v(String tag, String msg) {
        if (mLogLevel <= LOG_VERBOSE) {
            Log.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (mLogLevel <= LOG_WARNING) {
            Log.w(tag, msg);
        }
    }
}
