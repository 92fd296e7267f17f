/*
 * Links each sync worker to its owner: report changes and failures, read the target device and
 * expected track, and stop polling.
 */
package com.huawei.android.ttshare.player.sync;

public interface SyncController
{
    void stop();

    void notifyStateChanged(EventType eventType, StateChangedObject stateChanged);

    void notifyFailed(EventType eventType, SyncFailedMessage message);

    int getDeviceId();

    String getTrackUri();
}
