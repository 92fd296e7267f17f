/*
 * Tracks the device volume from pushed audio events instead of polling. start subscribes to the
 * EventDispatcher, and onVolumeChanged keeps only events for the controller's current device. It
 * drops repeats of the cached value and reports other changes as Volume events. runSync,
 * clearValue and reset do nothing, so the cached volume lasts for the worker's life; mute events
 * are ignored.
 */
package com.huawei.android.ttshare.player.sync;

import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaMuteInfoEventValue;
import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaVolumeInfoEventValue;
import com.huawei.android.ttshare.event.AudioListener;
import com.huawei.android.ttshare.event.EventDispatcher;

public class VolumeSyncWorker implements AudioListener, EventSyncWorker
{
    protected boolean syncFailed = false;

    protected SyncController controller;

    private Integer volume = null;

    private int threshold = 6;

    public VolumeSyncWorker(SyncController controller)
    {
        this.controller = controller;
    }

    /**
     * Removing first keeps repeated start calls, one per manager start, from stacking
     * registrations. Nothing in stop unregisters it, so volume events still update the cache after
     * polling stops.
     */
    @Override
    public void start()
    {
        EventDispatcher.getInstance().removeAudioListener(this);
        EventDispatcher.getInstance().addAudioListener(this);
    }

    @Override
    public void onMuteChanged(DlnaMuteInfoEventValue value)
    {
    }

    @Override
    public void onVolumeChanged(DlnaVolumeInfoEventValue value)
    {
        if (value != null)
        {
            int deviceId = value.getDeviceId();
            // The device id is read at event time, so a setDeviceId call takes effect at once.
            if (deviceId == controller.getDeviceId())
            {
                int newVolume = value.getCurrentVol();

                // The first event always reports, with a null old value.
                if ((this.volume != null) && (newVolume == this.volume.intValue()))
                {
                    return;
                }

                StateChangedObject stateChanged = new StateChangedObject();

                Integer newValue = Integer.valueOf(newVolume);
                stateChanged.setNewValue(newValue);
                stateChanged.setOldValue(this.volume);
                this.volume = newValue;

                this.controller.notifyStateChanged(EventType.Volume, stateChanged);
            }
        }
    }

    @Override
    public void runSync()
    {
    }

    @Override
    public Object getValue()
    {
        return this.volume;
    }

    @Override
    public void clearValue()
    {
    }

    @Override
    public void reset()
    {
    }
}
