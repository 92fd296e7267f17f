/*
 * Polls the renderer's playback position once per runSync call and reports it to the
 * SyncController as Progress events. Each reply passes a chain of gates: the lock, a valid return
 * value, a change check against the cached position, a track-URI check that counts foreign tracks
 * toward a steal, and a jump filter. Only a reply that passes every gate replaces the cache and
 * notifies. Eight bad replies in a row, or three foreign-track replies in a row after the grace
 * period, report a failure and stop the controller. reset restarts the steal grace period and the
 * first-position gate.
 */
package com.huawei.android.ttshare.player.sync;

import android.text.TextUtils;

import com.huawei.android.multiscreen.dlna.sdk.jni.DLNAPositionInfo;
import com.huawei.android.ttshare.dlna.impl.AVTransportImpl;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.ShareUtils;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class PositionSyncWorker implements PositionSource
{
    protected SyncController controller;

    /**
     * Set once the missing-reply failure has been reported, so the report is made once until a
     * good reply clears it.
     */
    protected boolean syncFailed = false;

    /**
     * Last position passed to listeners; it is the old value in change events and the baseline for
     * isChanged.
     */
    private DLNAPositionInfo positionInfo;

    /**
     * runSync waits up to 4.9 s for this lock; a call that can't get it in time skips its poll.
     */
    private ReentrantLock lock = new ReentrantLock();

    /**
     * Consecutive polls with no valid reply; reaching 8 triggers the Progress failure.
     */
    private int noInfoCount = 0;

    private boolean enabled = true;

    /**
     * Last accepted position in milliseconds, compared against each new reply by the jump filter.
     */
    private int lastPosition;

    private long lastChangeTime;

    /**
     * Stays false until a nonzero position is accepted; until then replies at position 0 are
     * filtered out.
     */
    private boolean hasPosition = false;

    /**
     * Consecutive foreign-track replies seen after the grace period; cleared by a reply whose URI
     * matches.
     */
    private int stealCount = 0;

    /**
     * Set by reset; foreign-track replies within 6 s of it are ignored without being counted.
     */
    private long lastPlayTime;

    public PositionSyncWorker(SyncController controller)
    {
        this.controller = controller;
    }

    /**
     * The old cache is captured as the event's old value before the new reply replaces it.
     */
    private void notifyPositionChanged(DLNAPositionInfo newPositionInfo)
    {
        StateChangedObject stateChanged = new StateChangedObject();
        stateChanged.setNewValue(newPositionInfo);
        stateChanged.setOldValue(this.positionInfo);
        this.positionInfo = newPositionInfo;
        this.controller.notifyStateChanged(EventType.Progress, stateChanged);
    }

    /**
     * Returns true to drop a reply. A jump of more than 1 s arriving less than 1 s after the last
     * accepted reply is dropped: last 10000 ms accepted 300 ms ago, new 15000 ms, dropped. A
     * dropped jump leaves lastChangeTime alone, so the same jump passes once that second is over.
     * Otherwise the reply is accepted unless it is 0 and nothing has been accepted yet.
     */
    private boolean isNeedFilter(DLNAPositionInfo positionInfo)
    {
        boolean isFilter = true;
        // The int cast applies to the parsed seconds before scaling to milliseconds.
        int tmpPostion = (int) ShareUtils.parseDurationToSeconds(positionInfo.getRelTime()) * 1000;

        if ((Math.abs(tmpPostion - lastPosition) > 1000)
                && (System.currentTimeMillis() - this.lastChangeTime < 1000L))
        {
            LogUtil.debug(getTag(), "isNeedFilter,时间和进度偏差为1秒内，过滤内容：" + positionInfo);
        }
        else
        {
            if ((tmpPostion != 0) || (hasPosition))
            {
                hasPosition = true;
                isFilter = false;
                lastPosition = tmpPostion;
                lastChangeTime = System.currentTimeMillis();
            }
        }
        return isFilter;
    }

    /**
     * Reports unchanged only when the cached time, duration and URI are all nonempty and all equal
     * the new reply's. A null cache or any empty cached field counts as a change.
     */
    private boolean isChanged(DLNAPositionInfo newPositionInfo)
    {
        if (positionInfo != null)
        {
            String oldTime = positionInfo.getRelTime();
            String oldDur = positionInfo.getTrackDur();
            String oldUri = positionInfo.getTrackURI();

            if ((!TextUtils.isEmpty(oldTime)) && (!TextUtils.isEmpty(oldDur)) && (!TextUtils.isEmpty(oldUri)))
            {
                String tmpUri = newPositionInfo.getTrackURI();

                if ((oldUri.equals(tmpUri)) && (oldTime.equals(newPositionInfo.getRelTime()))
                        && (oldDur.equals(newPositionInfo.getTrackDur())))
                {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public DLNAPositionInfo getPositionInfo()
    {
        // Queries the device directly each time and returns the raw reply, bypassing the lock,
        // filters and cache.
        return AVTransportImpl.getInstance().getPositionInfo(controller.getDeviceId());
    }

    @Override
    public void runSync()
    {
        boolean locked = false;
        try
        {
            if ((locked = this.lock.tryLock(4900L, TimeUnit.MILLISECONDS)))
            {
                if (!enabled)
                {
                    return;
                }

                DLNAPositionInfo newPositionInfo = AVTransportImpl.getInstance().getPositionInfo(
                        this.controller.getDeviceId());
                // A reply with a nonzero return value is treated the same as no reply.
                if ((newPositionInfo != null) && (newPositionInfo.getReturnValue() == 0))
                {
                    this.syncFailed = false;
                    this.noInfoCount = 0;
                    if (!isChanged(newPositionInfo))
                    {
                        return;
                    }

                    // 该dmr被别的dmr抢占
                    if (!newPositionInfo.getTrackURI().equals(controller.getTrackUri()))
                    {
                        // A renderer still reporting its previous track right after reset is not
                        // counted as stolen. Example: a foreign URI 4 s after reset is ignored,
                        // while one 7 s after reset adds to stealCount.
                        long betweenPlayTime = System.currentTimeMillis() - lastPlayTime;
                        LogUtil.debug(getTag(), "抢占被忽略 between play time:" + betweenPlayTime);
                        if (betweenPlayTime < 6000)
                        {
                            return;
                        }
                        else
                        {
                            stealCount++;
                            LogUtil.debug(getTag(), "被其他dmr抢占" + stealCount + this.controller.getTrackUri());
                            // The third consecutive counted reply reports DeviceSteal with the
                            // last accepted position and stops the controller. stealCount is not
                            // cleared here.
                            if (stealCount >= 3)
                            {
                                SyncFailedMessage msg = new SyncFailedMessage();
                                msg.setLastValue(positionInfo);
                                msg.setMessage("call JNI->DeviceSteal faild");
                                this.controller.notifyFailed(EventType.DeviceSteal, msg);
                                this.controller.stop();
                                LogUtil.debug(getTag(), "runSync退出轮训，原因是媒体信息不一致，被其他dmr抢占" + this.controller.getTrackUri());
                            }

                            return;
                        }
                    }
                    else
                    {
                        // A matching URI breaks the run, so only consecutive foreign replies add
                        // up to a steal.
                        stealCount = 0;
                    }

                    if (!enabled)
                    {
                        return;
                    }

                    if (isNeedFilter(newPositionInfo))
                    {
                        return;
                    }

                    notifyPositionChanged(newPositionInfo);
                }
                else
                {
                    // At the manager's 1 s pacing, eight failed polls take roughly 8 s or more
                    // before the failure report.
                    noInfoCount += 1;
                    LogUtil.warn(getTag(), "获取播放进度出错");

                    if ((noInfoCount >= 8) && (!this.syncFailed))
                    {
                        this.syncFailed = true;
                        SyncFailedMessage msg = new SyncFailedMessage();
                        msg.setLastValue(this.positionInfo);
                        msg.setMessage("call JNI->getPositionInfo faild");
                        this.controller.notifyFailed(EventType.Progress, msg);
                        // Stopping the controller ends the polling loop, so the report is not
                        // repeated.
                        this.controller.stop();
                    }
                }
            }
        }
        catch (Exception localException)
        {
            // Any exception in a poll is logged and swallowed, so the calling loop keeps running.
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
        return positionInfo;
    }

    /**
     * Drops only the cached position; counters, steal state and filter state are kept.
     */
    @Override
    public void clearValue()
    {
        positionInfo = null;
    }

    /**
     * Unlike clearValue, also restarts the failure count, the first-position gate and the steal
     * grace timer; stealCount, lastPosition and syncFailed are kept.
     */
    @Override
    public void reset()
    {
        this.positionInfo = null;

        this.noInfoCount = 0;
        this.lastPlayTime = System.currentTimeMillis();
        this.hasPosition = false;
    }

    public String getTag()
    {
        return "IShare.DLNA.ProgressSyncWorker";
    }
}
