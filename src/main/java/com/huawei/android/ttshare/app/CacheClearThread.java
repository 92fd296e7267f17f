/*
 * Clears cached files on a separate thread by passing the held application's context to
 * CacheFiles.clearContextCache.
 */
package com.huawei.android.ttshare.app;

import com.huawei.android.ttshare.util.cache.CacheFiles;

/**
 * APP启动时清理缓存文件线程
 */
class CacheClearThread extends Thread
{
    final AppContextHolder appContext;
    
    CacheClearThread(AppContextHolder appContext)
    {
        this.appContext = appContext;
    }
    
    @Override
    public void run()
    {
        CacheFiles.clearContextCache(appContext.getApplicationContext());
    }
}
