/*
 * Adds a start call to SyncWorker; SyncWorkerManager.start calls it each time polling begins.
 */
package com.huawei.android.ttshare.player.sync;

public interface EventSyncWorker extends SyncWorker
{
    void start();
}
