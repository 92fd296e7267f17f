/*
 * Common contract for one synced value: refresh it, read the cache, clear it, and reset per-track
 * state.
 */
package com.huawei.android.ttshare.player.sync;

public interface SyncWorker
{
    void runSync();

    Object getValue();

    void clearValue();

    void reset();
}
