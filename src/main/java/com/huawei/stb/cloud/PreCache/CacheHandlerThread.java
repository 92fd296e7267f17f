/*
 * Worker thread whose looper handles cache requests posted by CacheServiceImpl. A DO_CACHE message
 * carries the sync period in arg1. Unless that is -1, the media list for the period is read
 * through DatabaseUtil and handed to CloudDownloadManager on this thread.
 */
package com.huawei.stb.cloud.PreCache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.huawei.stb.cloud.aidl.CloudCallListener;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.DatabaseUtil;
import com.huawei.stb.cloud.download.CloudDownloadManager;

import java.util.List;

class CacheHandlerThread extends HandlerThread implements Handler.Callback {

    final CacheServiceImpl owner;

    /**
     * Message code for a pre-cache request; requestCache posts it with the sync period in arg1.
     */
    static final int DO_CACHE = 0;

    /**
     * CacheHandlerThread
     * 
     * @param cacheServiceImpl CacheServicelmpl
     * @param name String
     */
    public CacheHandlerThread(CacheServiceImpl cacheServiceImpl, String name) {
        super(name);
        owner = cacheServiceImpl;
    }

    @Override
    public boolean handleMessage(Message msg) {
        
        boolean handled = false;
        if (msg == null) {
            return handled;
        }

        Object listener = null;
        switch (msg.what) {
            case DO_CACHE:
                listener = null;
                if (msg.obj != null && msg.obj instanceof CloudCallListener) {
                    listener = (CloudCallListener) msg.obj;
                }
                int syncPeriod = msg.arg1;

                CloudLog.debugTag("PreCache", "precache for : " + syncPeriod);
                // -1 marks a request with no sync period, and nothing is downloaded for it.
                if (-1 != syncPeriod) {
                    List thumbList = DatabaseUtil.getMediaAtLogin(syncPeriod, true);
                    CloudLog.debugTag("PreCache", "-----thumblist ----" + thumbList.size());
                    CloudDownloadManager.getInstance().downloadList(thumbList);
                }
                break;
            default:
                break;
        }
        // Every non-null message counts as handled, unknown codes included, so the Handler's own
        // handleMessage never runs.
        return true;
    }
}
