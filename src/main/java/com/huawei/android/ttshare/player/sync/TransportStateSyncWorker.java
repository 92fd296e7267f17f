/*
 * Polls the renderer's transport state on each runSync call and reports a PlayState event when the
 * state differs from the cached one. Only replies with return value 0 and OK status reach
 * onTransportInfo. That method keeps PLAYING, STOPPED and PAUSED_PLAYBACK, drops any other state,
 * and ignores STOPPED within 6 s of reset. A repeated state replaces the cached info without an
 * event, so listeners see only transitions. Failed polls are logged and counted.
 */
package com.huawei.android.ttshare.player.sync;

import com.huawei.android.multiscreen.dlna.sdk.jni.DLNATransportInfo;
import com.huawei.android.multiscreen.dlna.sdk.jni.DLNATransportInfo.DlnaTransportStateEnum;
import com.huawei.android.multiscreen.dlna.sdk.jni.DLNATransportInfo.DlnaTransportStatusEnum;
import com.huawei.android.ttshare.dlna.impl.AVTransportImpl;
import com.huawei.android.ttshare.util.LogUtil;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class TransportStateSyncWorker implements TransportStateSource
{
    protected boolean syncFailed = false;

    /**
     * Last accepted reply; while it is null, the next accepted state is reported as a change.
     */
    private DLNATransportInfo transportInfo;

    /**
     * runSync waits up to 4.9 s for this lock and skips the poll if it can't get it.
     */
    private ReentrantLock lock = new ReentrantLock();

    /**
     * Consecutive failed polls, cleared by a good reply or by reset.
     */
    private int failCount = 0;

    private PositionSource positionSource;

    protected SyncController controller;

    /**
     * Set by reset; marks the start of the window in which STOPPED replies are ignored.
     */
    private long lastStopTime;

    public TransportStateSyncWorker(SyncController controller)
    {
        this.controller = controller;
    }

    /**
     * Any state other than the three listed is dropped without touching the cache.
     */
    private void onTransportInfo(DLNATransportInfo tranInfo)
    {
        if ((tranInfo.getTranState().equals(DlnaTransportStateEnum.PLAYING))
                || (tranInfo.getTranState().equals(DlnaTransportStateEnum.STOPPED))
                || (tranInfo.getTranState().equals(DlnaTransportStateEnum.PAUSED_PLAYBACK)))
        {
            if (tranInfo.getTranState().equals(DlnaTransportStateEnum.STOPPED))
            {
                // STOPPED reports within 6 seconds of the last reset are ignored
                long betweenPlayTime = System.currentTimeMillis() - lastStopTime;
                LogUtil.debug(getTag(), "stop between play time:" + betweenPlayTime);
                // Example: reset at t, then STOPPED at t+2 s is ignored and STOPPED at t+7 s is
                // reported. If reset was never called, lastStopTime is 0 and no reply is ignored.
                if (betweenPlayTime < 6000)
                {
                    return;
                }
            }

            updateTransportState(tranInfo);
        }
    }

    /**
     * Compares only the state enum. Other fields that change under the same state update the cache
     * without an event. A cached info with a null state makes any new state an event.
     */
    private void updateTransportState(DLNATransportInfo tranInfo)
    {
        DlnaTransportStateEnum newState = tranInfo.getTranState();

        if (this.transportInfo == null)
        {
            notifyTransportChanged(tranInfo);
        }
        else
        {
            DlnaTransportStateEnum oldState = this.transportInfo.getTranState();

            if ((oldState != null) && (oldState.equals(newState)))
            {
                this.transportInfo = tranInfo;
            }
            else
            {
                notifyTransportChanged(tranInfo);
            }
        }
    }

    /**
     * The old cache is captured as the event's old value before the new reply replaces it.
     */
    private void notifyTransportChanged(DLNATransportInfo tranInfo)
    {
        StateChangedObject stateChanged = new StateChangedObject();
        stateChanged.setNewValue(tranInfo);
        stateChanged.setOldValue(this.transportInfo);
        this.transportInfo = tranInfo;
        this.controller.notifyStateChanged(EventType.PlayState, stateChanged);
    }

    /**
     * Queries the device directly; returns INVALID on a missing or failed reply and leaves the
     * cache untouched.
     */
    @Override
    public DlnaTransportStateEnum getTransportState()
    {
        DLNATransportInfo tranInfo = AVTransportImpl.getInstance().getTransportInfo(this.controller.getDeviceId());
        if ((tranInfo != null) && (tranInfo.getReturnValue() == 0))
        {
            return tranInfo.getTranState();
        }
        return DlnaTransportStateEnum.INVALID;
    }

    @Override
    public void setPositionSource(PositionSource positionSource)
    {
        this.positionSource = positionSource;
    }

    @Override
    public void runSync()
    {
        boolean locked = false;
        try
        {
            if ((locked = this.lock.tryLock(4900L, TimeUnit.MILLISECONDS)))
            {
                DLNATransportInfo tranInfo = AVTransportImpl.getInstance().getTransportInfo(this.controller.getDeviceId());
                // A null reply, a nonzero return value or a non-OK status all count as a failed
                // poll.
                if ((tranInfo != null) && (tranInfo.getReturnValue() == 0)
                        && (DlnaTransportStatusEnum.OK == tranInfo.getTranStatus()))
                {
                    failCount = 0;
                    syncFailed = false;
                    onTransportInfo(tranInfo);
                }
                else
                {
                    failCount += 1;
                    LogUtil.error(getTag(), "获取播放状态出错");
                }
            }
        }
        catch (Exception localException)
        {
            // Exceptions are logged and swallowed, so the polling loop keeps running.
            LogUtil.error(getTag(), localException.getMessage(), localException);
        }
        finally
        {
            if (locked)
            {
                lock.unlock();
            }
        }
    }

    @Override
    public Object getValue()
    {
        return transportInfo;
    }

    @Override
    public void clearValue()
    {
        transportInfo = null;
    }

    /**
     * Unlike clearValue, also restarts the STOPPED grace window and the failure count.
     */
    @Override
    public void reset()
    {
        this.transportInfo = null;

        this.lastStopTime = System.currentTimeMillis();

        this.failCount = 0;
    }

    public String getTag()
    {
        return "IShare.DLNA.PlayerStateSynWorker";
    }
}
