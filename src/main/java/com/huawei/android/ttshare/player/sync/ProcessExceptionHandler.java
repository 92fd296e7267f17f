/*
 * Uncaught-exception handler set on the position poll thread; it only logs the failure and sends
 * no failure report to listeners.
 */
package com.huawei.android.ttshare.player.sync;

import com.huawei.android.ttshare.util.LogUtil;

class ProcessExceptionHandler implements Thread.UncaughtExceptionHandler
{
    final SyncWorkerManager manager;

    ProcessExceptionHandler(SyncWorkerManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        LogUtil.error("IShare.DLNA.SyncWorkerManager", "threadProcess,uncaughtException");
    }
}
