/*
 * Owns three sync workers for one renderer device. Two background threads poll them, position
 * about every 1 s and transport state about every 0.6 s, while volume arrives through pushed
 * events. Polling runs only while running is set, and start sets it only when a device id other
 * than -1 is set and enabled is true. active records that start was requested, so a later
 * setEnabled(true) can resume polling. Workers report back through notifyStateChanged and
 * notifyFailed and may call stop themselves. cleanup clears both thread references, so each loop
 * sees it is no longer the current thread and exits.
 */
package com.huawei.android.ttshare.player.sync;

import com.huawei.android.multiscreen.dlna.sdk.jni.DLNAPositionInfo;
import com.huawei.android.multiscreen.dlna.sdk.jni.DLNATransportInfo;
import com.huawei.android.multiscreen.dlna.sdk.jni.DLNATransportInfo.DlnaTransportStateEnum;
import com.huawei.android.ttshare.util.LogUtil;

public class SyncWorkerManager implements SyncController
{
    /**
     * Position poll thread; its loop exits as soon as this field stops pointing at it.
     */
    private Thread processThread;

    private Thread playingThread;

    /**
     * Records that start was requested; it survives a disable so that setEnabled(true) can
     * restart.
     */
    private boolean active;

    private boolean enabled;

    /**
     * Volatile so that both poll threads see the false written by cleanup.
     */
    private volatile boolean running;

    /**
     * -1 means no device, and start then does nothing.
     */
    private int deviceId;

    private StateChangeListener stateListener;

    private SyncFailListener syncFailListener;

    private String trackUri;

    private PositionSource positionSync;

    private TransportStateSource transportSync;

    private EventSyncWorker volumeSync;

    public SyncWorkerManager(int deviceId)
    {
        this.deviceId = deviceId;

        this.positionSync = new PositionSyncWorker(this);

        this.transportSync = new TransportStateSyncWorker(this);

        this.volumeSync = new VolumeSyncWorker(this);

        this.transportSync.setPositionSource(this.positionSync);
    }

    public SyncWorkerManager()
    {
        this(-1);
    }

    /**
     * Clears the cached position first, so a value from an earlier run is neither the change
     * baseline nor an old value. The sleep comes first, so the first poll is 1 s after the thread
     * starts.
     */
    final void runPositionLoop()
    {
        this.positionSync.clearValue();

        // running stops every loop, and the identity check retires an old thread even when a
        // restart has set running true again.
        while (this.running && Thread.currentThread() == this.processThread)
        {
            try
            {
                Thread.sleep(1000L);
                if (this.enabled)
                {
                    this.positionSync.runSync();
                }
            }
            catch (InterruptedException ie)
            {
                LogUtil.debug("IShare.DLNA.SyncWorkerManager", "", ie);
            }
            catch (Exception e)
            {
                notifyException(e);
            }
        }
    }

    /**
     * Same pattern as runPositionLoop for transport state, paced at 600 ms.
     */
    final void runTransportLoop()
    {
        this.transportSync.clearValue();

        while (this.running && Thread.currentThread() == this.playingThread)
        {
            try
            {
                Thread.sleep(600L);

                if (this.enabled)
                {
                    this.transportSync.runSync();
                }
            }
            catch (InterruptedException ie)
            {
                LogUtil.debug("IShare.DLNA.SyncWorkerManager", "", ie);
            }
            catch (Exception e)
            {
                notifyException(e);
            }
        }
    }

    /**
     * Made anew when stop has dropped the old Thread object; start is skipped while it is alive.
     */
    private void startProcessThread()
    {
        if (this.processThread == null)
        {
            this.processThread = new ProcessSyncThread(this, "runSyncProcess");
            this.processThread.setUncaughtExceptionHandler(new ProcessExceptionHandler(this));
        }

        // Thread.start throws IllegalThreadStateException on a thread that has already run, and
        // this catch swallows it.
        try
        {
            if (!this.processThread.isAlive())
            {
                this.processThread.start();
            }
        }
        catch (Exception localException)
        {
        }
    }

    /**
     * Same as startProcessThread, for the transport-state thread.
     */
    private void startPlayingThread()
    {
        if (this.playingThread == null)
        {
            this.playingThread = new PlayingStateThread(this, "runSyncPlayingState");
            this.playingThread.setUncaughtExceptionHandler(new PlayingStateExceptionHandler(this));
        }

        try
        {
            if (!this.playingThread.isAlive())
            {
                this.playingThread.start();
            }
        }
        catch (Exception localException)
        {
        }
    }

    /**
     * Called when enabling, so a start requested earlier while disabled takes effect now.
     */
    private void startIfReady()
    {
        if ((!this.running) && (this.active) && (this.enabled))
        {
            start();
        }
    }

    private void stopIfNotReady()
    {
        if (this.running)
        {
            // stop clears active, so it is saved and put back; a later setEnabled(true) can then
            // restart polling.
            boolean tmpActive = this.active;
            if ((!this.active) || (!this.enabled))
            {
                stop();
                this.active = tmpActive;
            }
        }
    }

    /**
     * running is cleared before the references, and interrupt cuts a sleep short. Nothing waits
     * for the threads, so a poll already in progress can still finish and notify listeners.
     */
    private void cleanup()
    {
        this.running = false;
        if (this.processThread != null)
        {
            this.processThread.interrupt();
            this.processThread = null;
        }
        if (this.playingThread != null)
        {
            this.playingThread.interrupt();
            this.playingThread = null;
        }
    }

    /**
     * Clears active and enabled and ends both poll threads.
     */
    @Override
    public void stop()
    {
        this.active = false;
        this.enabled = false;

        cleanup();
    }

    /**
     * A new id while running stops polling and keeps active, but enabled is left false. Example:
     * running on device 3, setDeviceId(5) stops it; setEnabled(true) then starts polling on 5. The
     * same id is a no-op.
     */
    public void setDeviceId(int deviceId)
    {
        if (this.deviceId != deviceId)
        {
            if (this.running)
            {
                boolean tmpActive = this.active;
                stop();
                this.deviceId = deviceId;
                this.active = tmpActive;
            }
            else
            {
                this.deviceId = deviceId;
            }
        }
    }

    /**
     * Runs on the reporting thread, a poll thread for position and transport, so a slow listener
     * delays that thread's next poll.
     */
    @Override
    public void notifyStateChanged(EventType eventType, StateChangedObject stateChanged)
    {
        if (this.stateListener != null)
        {
            LogUtil.debug("IShare.DLNA.SyncWorkerManager", "performStateChanged:" + stateChanged);
            this.stateListener.onStateChanged(eventType, stateChanged);
        }
    }

    @Override
    public void notifyFailed(EventType eventType, SyncFailedMessage message)
    {
        if (this.syncFailListener != null)
        {
            this.syncFailListener.onSyncFailed(eventType, message);
        }
    }

    public void setStateListener(StateChangeListener stateListener)
    {
        this.stateListener = stateListener;
    }

    public void setSyncFailListener(SyncFailListener syncFailListener)
    {
        this.syncFailListener = syncFailListener;
    }

    /**
     * Wraps a thread or loop exception as a System failure with no last value, using the
     * exception's localized message, which can be null.
     */
    public void notifyException(Exception e)
    {
        SyncFailedMessage message = new SyncFailedMessage();

        message.setLastValue(null);
        message.setMessage(e.getLocalizedMessage());

        notifyFailed(EventType.System, message);
    }

    public void setTrackUri(String trackUri)
    {
        this.trackUri = trackUri;
    }

    /**
     * Enabling starts polling only if start was requested; disabling stops it while keeping that
     * request.
     */
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;

        if (enabled)
        {
            startIfReady();
        }
        else
        {
            stopIfNotReady();
        }
    }

    @Override
    public int getDeviceId()
    {
        return this.deviceId;
    }

    @Override
    public String getTrackUri()
    {
        return this.trackUri;
    }

    /**
     * Resets all three workers; the position and transport workers restart their 6 s grace windows
     * from now. The volume worker's reset does nothing.
     */
    public void resetWorkers()
    {
        this.positionSync.reset();
        this.transportSync.reset();
        this.volumeSync.reset();
    }

    /**
     * active is set even when the method returns early, so a start made while disabled is
     * remembered. The volume listener is registered before the poll threads start.
     */
    public void start()
    {
        this.active = true;
        if ((this.deviceId == -1) || (this.running) || (!this.enabled))
        {
            return;
        }

        this.running = true;

        this.volumeSync.start();
        startProcessThread();
        startPlayingThread();
    }

    /**
     * Same as stop followed by snapshot; stopping does not clear the worker caches, so the
     * snapshot holds the last reported values.
     */
    public PlaybackSnapshot stopAndSnapshot()
    {
        this.active = false;
        this.enabled = false;

        cleanup();
        return snapshot();
    }

    /**
     * Live query to the device, independent of the polling cache.
     */
    public DLNAPositionInfo getPositionInfo()
    {
        return this.positionSync.getPositionInfo();
    }

    /**
     * Reads the cached values without locking. A missing transport value is reported as PLAYING,
     * while a missing position or volume stays null.
     */
    public PlaybackSnapshot snapshot()
    {
        PlaybackSnapshot snapshot = new PlaybackSnapshot();
        snapshot.setPosition((DLNAPositionInfo) this.positionSync.getValue());
        DLNATransportInfo transportInfo = (DLNATransportInfo) this.transportSync.getValue();
        if (transportInfo != null)
        {
            snapshot.setTransportState(transportInfo.getTranState());
        }
        else
        {
            snapshot.setTransportState(DlnaTransportStateEnum.PLAYING);
        }

        snapshot.setVolume((Integer) this.volumeSync.getValue());

        return snapshot;
    }

    /**
     * Live query to the device; the transport worker returns INVALID when the reply is missing or
     * failed.
     */
    public DlnaTransportStateEnum getTransportState()
    {
        return this.transportSync.getTransportState();
    }
}
