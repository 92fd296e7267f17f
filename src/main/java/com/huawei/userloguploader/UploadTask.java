/*
 * Timer or thread job that probes the plain HTTP server URL and, only if the server answers 200,
 * pulls up to mSize queued logs and uploads them. If the server is unreachable, the queue and the
 * timer are left untouched.
 */
package com.huawei.userloguploader;

import android.util.Log;

import java.util.List;
import java.util.TimerTask;

class UploadTask extends TimerTask {

    final AppLogHandler appLogHandler;

    private int mSize;

    public UploadTask(AppLogHandler handler, int size) {
        super();
        appLogHandler = handler;
        this.mSize = size;
    }

    @Override
    public void run() {
        String url = Config.LOG_HTTP_SERVER_URL;
        if (appLogHandler.mHttpUtil.isServerReachable(url)) {
            List<String> logsList = appLogHandler.pullLogs(mSize);
            if (logsList != null && logsList.size() > 0) {
                appLogHandler.uploadLogs(logsList);
            }
        } else {
            Log.w(Config.TAG, "The server are not reachable!");
        }
        return;
    }

}
