// Stand-in for the vendor push SDK (not on Maven Central): its log helper, writing to the Android log.
package com.huawei.android.pushagent.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg, Throwable t) {
        Log.i(tag, msg, t);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
