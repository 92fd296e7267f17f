// Stand-in for com.archermind.android.tools.log.LogX of the archermind Android library (not served
// on Maven Central): trace logging.
package com.archermind.android.tools.log;

import android.util.Log;

public class LogX {

    public static void trace(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
