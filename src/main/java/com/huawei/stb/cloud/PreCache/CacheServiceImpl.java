/*
 * Per-account cache service built by CacheServiceFactory. requestCache is asynchronous: it posts a
 * DO_CACHE message to a lazily started CacheHandlerThread, which does the database lookup and
 * download off the caller's thread. cacheList instead calls CloudDownloadManager.download2 on the
 * caller's thread, and cacheAccount cancels the account's downloads. The items list is set by the
 * factory after construction.
 */
package com.huawei.stb.cloud.PreCache;

import android.os.Handler;
import android.os.Message;

import com.huawei.stb.cloud.Account.CloudAccountInfo;
import com.huawei.stb.cloud.download.CloudDownloadManager;
import com.huawei.stb.cloud.aidl.CloudCallListener;
import com.huawei.stb.cloud.util.CloudLog;

import java.util.List;

/**
 * CacheServicelmpl
 *
 */
public class CacheServiceImpl implements CacheService {

    /**
     * Set by the factory through setItems after construction, so it is still null while the
     * constructor runs.
     */
    private CacheItemList items = null;
    private Handler handler;
    private CacheHandlerThread handlerThread;

    /**
     * constructor of CacheServicelmpl
     */
    public CacheServiceImpl() {
        CloudDownloadManager dwm = CloudDownloadManager.getInstance();
        if (dwm.getPreCache() == null) {
            dwm.setPreCache(getItems());
        }
    }

    private Handler getHandler() {
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive. The Handler is then bound to that looper, with the thread as its callback.
        if (handlerThread == null) {
            handlerThread = new CacheHandlerThread(this, "cache");
            handlerThread.start();
        }

        if (handler == null) {
            handler = new Handler(handlerThread.getLooper(), handlerThread);
        }
        return handler;
    }

    /**
     * @return CacheItemList
     */
    public CacheItemList getItems() {

        return items;
    }

    /**
     * cache
     *
     * @param account CloudAccountInfo
     */
    public void cacheAccount(CloudAccountInfo account) {
        // Despite the name, this cancels the account's downloads, holding the CloudDownloadManager
        // class lock meanwhile.
        synchronized (CloudDownloadManager.class) {
            CloudDownloadManager.getInstance().cancelAccount(account);
        }
    }

    /**
     * @param info CloudAccountInfo
     * @param callListener com.huawei.stb.cloud.aidl.CloudCallListener
     */
    @Override
    public void requestCache(CloudAccountInfo info, CloudCallListener callListener) {
        Message msg = getHandler().obtainMessage(CacheHandlerThread.DO_CACHE);
        msg.obj = callListener;
        // info must be non-null. Its sync period travels in arg1, and -1 makes the worker skip the
        // download.
        msg.arg1 = info.getSyncPeriod();
        getHandler().sendMessage(msg);
    }

    /**
     * @param items CacheItemList
     */
    public void setItems(CacheItemList items) {
        this.items = items;

    }

    @Override
    public void cacheList(List list, CloudCallListener iccl) {
        CloudLog.debug(" 1 cache List<MediaInfo> miList, ICloudCallListener iccl");
        CloudDownloadManager.getInstance().download2(list, iccl);
        CloudLog.debug(" 2 cache List<MediaInfo> miList, ICloudCallListener iccl");

    }

}
