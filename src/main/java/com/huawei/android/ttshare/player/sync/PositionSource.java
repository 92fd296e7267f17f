/*
 * Sync worker that can also query the device's current position on demand, outside the polling
 * cycle.
 */
package com.huawei.android.ttshare.player.sync;

import com.huawei.android.multiscreen.dlna.sdk.jni.DLNAPositionInfo;

public interface PositionSource extends SyncWorker
{
    DLNAPositionInfo getPositionInfo();
}
