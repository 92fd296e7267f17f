/*
 * Uncaught-exception handler set on the transport-state poll thread; it only logs the failure and
 * sends no failure report to listeners.
 */
package com.huawei.android.ttshare.player.sync;

import com.huawei.android.ttshare.util.LogUtil;

class PlayingStateExceptionHandler implements Thread.UncaughtExceptionHandler
{
    final SyncWorkerManager manager;

    PlayingStateExceptionHandler(SyncWorkerManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        LogUtil.error("IShare.DLNA.SyncWorkerManager", "threadPlayingState,uncaughtException");
    }
}
