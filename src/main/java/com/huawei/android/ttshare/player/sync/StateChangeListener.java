/*
 * Receives each state change forwarded by SyncWorkerManager, tagged with the kind of value that
 * changed.
 */
package com.huawei.android.ttshare.player.sync;

public abstract interface StateChangeListener
{
    void onStateChanged(EventType eventType, StateChangedObject stateChange);
}
