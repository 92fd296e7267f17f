/*
 * Keeps one application-wide Context in a lazily created singleton. clear() drops that Context,
 * calls cancelAll on CloudDownloadManager and deletes the cache directory tree.
 */
package com.huawei.stb.cloud.util;

import android.content.Context;

import com.huawei.stb.cloud.download.CacheFileManager;
import com.huawei.stb.cloud.download.CloudDownloadManager;

public final class ContextHolder
{
    private static ContextHolder instance;
    private Context context;
    
    static {
        ContextHolder.instance = null;
    }
    
    private ContextHolder() {
    }
    
    public static ContextHolder getInstance() {
        if (ContextHolder.instance == null) {
            ContextHolder.instance = new ContextHolder();
        }
        return ContextHolder.instance;
    }
    
    public void setContext(final Context context) {
        this.context = context;
    }
    
    public void clear() {
        CloudLog.debugTag("ContextUtil", "clear ");
        if (this.context != null) {
            this.context = null;
        }
        CloudDownloadManager.getInstance().cancelAll();
        FileUtil.deleteFile(CacheFileManager.getCacheDir());
    }
    
    /**
     * Returns null before setContext and after clear; FileUtil.getFilePath dereferences the result
     * without a check.
     */
    public Context getContext() {
        return this.context;
    }
}
