/*
 * Carries the last known position, transport state and volume, filled by
 * SyncWorkerManager.snapshot from its workers' cached values. Position and volume stay null when
 * their worker holds no value, while a missing transport state is filled in as PLAYING.
 */
package com.huawei.android.ttshare.player.sync;

import com.huawei.android.multiscreen.dlna.sdk.jni.DLNAPositionInfo;
import com.huawei.android.multiscreen.dlna.sdk.jni.DLNATransportInfo.DlnaTransportStateEnum;

public class PlaybackSnapshot
{
    private DLNAPositionInfo position;

    private DlnaTransportStateEnum transportState;

    private Integer volume;

    public void setPosition(DLNAPositionInfo position)
    {
        this.position = position;
    }

    public void setTransportState(DlnaTransportStateEnum transportState)
    {
        this.transportState = transportState;
    }

    public void setVolume(Integer volume)
    {
        this.volume = volume;
    }
}
