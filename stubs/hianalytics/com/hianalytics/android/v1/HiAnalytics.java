// Stand-in for the HiAnalytics BI SDK (com.hianalytics.android.v1), which is not served anywhere.
// Events are kept in a local file of the app (one "time key value" line each) and onReport clears
// them, as nothing here can receive them.
package com.hianalytics.android.v1;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class HiAnalytics {
    private static final String FILE = "hianalytics_events.txt";
    private static volatile long recordExpireTimeOut = 0L;

    private HiAnalytics() {
    }

    public static void onResume(Context context) {
    }

    public static void setRecordExpireTimeOut(long timeout) {
        recordExpireTimeOut = timeout;
    }

    public static synchronized void onEvent(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        File file = new File(context.getFilesDir(), FILE);
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(System.currentTimeMillis() + " " + key + " " + value + "\n");
        } catch (IOException e) {
            // the record is lost; BI never stops the caller
        }
    }

    /** Sends the recorded events; with no collector to send to, the record is emptied. */
    public static synchronized void onReport(Context context) {
        if (context != null) {
            new File(context.getFilesDir(), FILE).delete();
        }
    }
}
