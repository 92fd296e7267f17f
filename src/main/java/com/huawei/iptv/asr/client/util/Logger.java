/*
 * Logs at info level while the static level is INFO or lower, which VERBOSE is.
 */
package com.huawei.iptv.asr.client.util;

import android.util.Log;

public final class Logger {
    private static int level = Log.VERBOSE;

    public static void log(String tag, String msg) {
        if (level <= Log.INFO) {
            Log.i(tag, msg);
        }
    }
}
