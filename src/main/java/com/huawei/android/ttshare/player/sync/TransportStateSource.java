/*
 * Sync worker that can also query the transport state live and is given the position source by the
 * manager.
 */
package com.huawei.android.ttshare.player.sync;

import com.huawei.android.multiscreen.dlna.sdk.jni.DLNATransportInfo.DlnaTransportStateEnum;

public interface TransportStateSource extends SyncWorker
{
    DlnaTransportStateEnum getTransportState();

    void setPositionSource(PositionSource positionSource);
}
