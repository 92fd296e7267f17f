/*
 * Receives failure reports from the sync workers and the poll threads.
 */
package com.huawei.android.ttshare.player.sync;

public abstract interface SyncFailListener
{
    void onSyncFailed(EventType eventType, SyncFailedMessage message);
}
