/*
 * Controls a remote renderer through the AVTransport SDK singleton and keeps a local copy of its
 * state. play opens media through tryOpen, which subclasses override, and then wires a
 * SyncWorkerManager to two listeners and starts its workers. DlnaEventListener receives
 * play-state, progress and volume events, and DlnaStateForwarder receives sync failures. Both feed
 * notifyPlaying, updateProgress, notifyVolume and notifyStop, which update the cached playState,
 * position, duration and volume and call the registered listeners. A STOPPED event is confirmed 3
 * s later by a StateRecheckThread before it counts as an end, and StopCheckThread calls listeners
 * from its own thread.
 */
package com.huawei.android.ttshare.player.playerService.remote.dlna;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.huawei.android.multiscreen.dlna.sdk.jni.DLNAPositionInfo;
import com.huawei.android.multiscreen.dlna.sdk.jni.DLNATransportInfo;
import com.huawei.android.multiscreen.dlna.sdk.jni.DLNAVolumeInfo;
import com.huawei.android.ttshare.dlna.AVTransport;
import com.huawei.android.ttshare.dlna.impl.AVTransportImpl;
import com.huawei.android.ttshare.player.playerService.api.Player;
import com.huawei.android.ttshare.player.playerService.listener.OnBufferingListener;
import com.huawei.android.ttshare.player.playerService.listener.OnCompletionListener;
import com.huawei.android.ttshare.player.playerService.listener.OnErrorListener;
import com.huawei.android.ttshare.player.playerService.listener.OnPlayStateListener;
import com.huawei.android.ttshare.player.playerService.listener.OnPositionListener;
import com.huawei.android.ttshare.player.playerService.listener.OnReadyListener;
import com.huawei.android.ttshare.player.playerService.listener.OnSeekCompleteListener;
import com.huawei.android.ttshare.player.sync.EventType;
import com.huawei.android.ttshare.player.sync.StateChangeListener;
import com.huawei.android.ttshare.player.sync.StateChangedObject;
import com.huawei.android.ttshare.player.sync.SyncFailListener;
import com.huawei.android.ttshare.player.sync.SyncFailedMessage;
import com.huawei.android.ttshare.player.sync.SyncWorkerManager;
import com.huawei.android.ttshare.util.DeviceIdUtil;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.ShareUtils;

/**
 * Dlna播放器基类
 * <ul>
 * <li>Dlna播放器名称：DlnaPlayer</li>
 * <li>Dlna播放器实现接口：Player</li>
 * </ul>
 */
public class DlnaPlayer implements Player {
    private static final String TAG = "IShare.Player.DLNAPlayer";

    private OnBufferingListener bufferingListener;

    private OnCompletionListener completionListener;

    protected OnErrorListener errorListener;

    /**
     * Called from notifyStop when sync reports DeviceSteal, which is cause 2.
     */
    private OnReadyListener preemptedListener;

    /**
     * Receives onVolumeChanged from notifyVolume whenever a Volume event arrives.
     */
    private OnPositionListener volumeListener;

    private OnPlayStateListener playStateListener;

    /**
     * seekTo calls this directly when a seek fails; StopCheckThread calls it 3 s after a seek
     * succeeds.
     */
    OnSeekCompleteListener seekCompleteListener;

    /**
     * Subclasses' tryOpen call this SDK instance; play also reads the volume through
     * AVTransportImpl.getInstance() directly.
     */
    protected AVTransport dlnaSdk = AVTransportImpl.getInstance();

    // 远程播放器的状态同步
    protected SyncWorkerManager transport = new SyncWorkerManager();

    /**
     * Numeric device id passed to every SDK call and to the sync manager; it stays 0 until
     * setDeviceId accepts a positive id.
     */
    private int deviceId;

    /**
     * -1 until setDeviceId accepts the first positive device id.
     */
    private int lastDeviceId = -1;

    /**
     * Cached volume, refreshed after a successful play and by Volume events; setVolume does not
     * change it.
     */
    private int volume;

    /**
     * Milliseconds. play resets it to 0, and updateProgress replaces it only with a positive
     * value, so handleEnd sees 0 until a valid track duration arrives.
     */
    private int duration;

    /**
     * Milliseconds. It starts at play's startPos and is overwritten by each accepted Progress
     * event.
     */
    private int position;

    private String url;

    /**
     * -1 before the first play, 5 while tryOpen runs, 2 while playing, 1 while paused and 0 after
     * a stop.
     */
    private int playState = -1;

    /**
     * A single instance for each player, registered with the sync manager again on every
     * successful play.
     */
    private final StateChangeListener playbackListener = new DlnaEventListener(this);

    private final SyncFailListener stateWatcher = new DlnaStateForwarder(this);

    @Override
    public int play(int startPos, String url, String metadata) {
        // The play sequence: disable sync, report state 5, reset progress, open, then start sync.
        // Sync is turned back on only after a successful open, so a failed play leaves it off.
        int errorCode = 0;

        transport.setEnabled(false);
        playState = 5;
        if (playStateListener != null) {
            playStateListener.onPlayStateChanged(5, this);
        }

        // Clearing the duration stops handleEnd from matching the previous track's length before
        // the first Progress event for the new one.
        this.duration = 0;
        this.position = startPos;
        String startTime = ShareUtils.formatMillisToTime(startPos);

        // 执行播放器打开过程，如果打开成功，使得播放状态有效
        if (tryOpen(deviceId, url, metadata, startTime)) {
            this.url = url;
            // Reports state 2 at once, before any event from the device arrives.
            notifyPlaying(true);
            // Listeners and the device id are set before the workers are reset and started, so the
            // first synced events reach this player.
            transport.setStateListener(this.playbackListener);
            transport.setSyncFailListener(this.stateWatcher);
            transport.setDeviceId(this.deviceId);
            // 重启工作线程
            transport.resetWorkers();
            // 启动远程播放器的同步工作线程
            transport.start();
            // 远程播放器工作线程激活
            transport.setEnabled(true);

            // If the query returns null, the earlier cached volume is kept.
            DLNAVolumeInfo dlnaVolumeInfo = AVTransportImpl.getInstance()
                    .getVolume(this.deviceId, 0, 6);
            if (dlnaVolumeInfo != null) {
                volume = dlnaVolumeInfo.getCurrentVolume();
                LogUtil.info(TAG, "mVolume-----$" + volume);
            }
        } else {
            // Sync stays disabled and playState stays 5.
            errorCode = -1;
        }

        return errorCode;
    }

    protected void handleEnd() {
        // Example: with duration 120000, position 117500 is at least 117000, so completion is
        // raised; at position 100000, or with duration 0, error -5 is reported instead.
        boolean isEnd = this.duration != 0 && this.position >= this.duration - 3 * 1000;
        if (isEnd) {
            if (completionListener != null) {
                completionListener.onCompletion(true, this);
            }
        } else {
            if (errorListener != null) {
                errorListener.onError(0, -5, this);
            }
        }
    }

    @Override
    public int stop(boolean detachOnly) {
        // With detachOnly, sync is disabled and state 4 reported without contacting the device,
        // and playState is left unchanged. Otherwise the device is told to stop.
        int errorCode = 0;

        LogUtil.info(TAG, "stop-----$" + detachOnly);
        if (detachOnly) {
            transport.setEnabled(false);
            if (playStateListener != null) {
                playStateListener.onPlayStateChanged(4, this);
            }
        } else {
            transport.setEnabled(false);
            // 调用JNI接口进行远程停止
            if (dlnaSdk.stop(this.deviceId)) {
                if (playStateListener != null) {
                    playStateListener.onPlayStateChanged(0, this);
                }
                // Listeners get state 0 before the sync manager is stopped.
                transport.stopAndSnapshot();
                playState = 0;
            } else {
                // Sync is turned back on after a failed stop, so tracking continues for the media
                // that is still playing.
                transport.setEnabled(true);
                errorCode = -1;
            }
        }

        return errorCode;
    }

    @Override
    public void setOnPreemptedListener(OnReadyListener listener) {
        this.preemptedListener = listener;
    }

    @Override
    public void setOnVolumeChangeListener(OnPositionListener listener) {
        this.volumeListener = listener;
    }

    @Override
    public void setOnBufferingListener(OnBufferingListener listener) {
        this.bufferingListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public void setOnPlayStateListener(OnPlayStateListener listener) {
        this.playStateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    @Override
    public void setDisplay(SurfaceView surface) {

    }

    @Override
    public void setDeviceId(String id) {
        // Values that do not parse to a positive id are ignored. Example: "7" first sets both ids
        // to 7; then "9" moves 7 into lastDeviceId and sets deviceId to 9; "9" again changes
        // nothing.
        int newDeviceId = DeviceIdUtil.parseDeviceId(id);
        if (newDeviceId > 0) {
            LogUtil.debug(TAG, "device-----$" + newDeviceId);
            if (this.lastDeviceId == -1) {
                this.lastDeviceId = newDeviceId;
                this.deviceId = newDeviceId;
            }

            if (newDeviceId != this.deviceId) {
                this.lastDeviceId = this.deviceId;
                this.deviceId = newDeviceId;
            }
        }
    }

    @Override
    public int seekTo(int position) {
        // A failed seek reports onSeekComplete at once. A successful seek reports it 3 s later
        // from StopCheckThread.
        String time = ShareUtils.formatMillisToTime(position);
        // 调用AVTransport的seek方法
        boolean success = dlnaSdk.seek(this.deviceId, 2, time);
        if (success) {
            // 启动一个延时3秒的线程
            new StopCheckThread(this).start();
        } else if (seekCompleteListener != null) {
            seekCompleteListener.onSeekComplete(this);
        }

        // 0 on success and -1 on failure, matching the other control methods.
        int errorCode = success ? 0 : -1;
        return errorCode;
    }

    @Override
    public int setVolume(int volume) {
        // The cached volume is not updated here; it changes only when a Volume event reports the
        // new level.
        boolean success = dlnaSdk.setVolume(this.deviceId, 0, 6, volume);
        int errorCode = success ? 0 : -1;
        return errorCode;
    }

    @Override
    public int getBufferPercent() {
        // No buffering level is tracked for remote playback, so this is always 0.
        return 0;
    }

    @Override
    public int getDuration() {
        // Returns the cached duration when it is 0 or more; otherwise it reads the track duration
        // from the sync manager's last position info, or returns -1 if there is none.
        int tDuration;
        if (this.duration >= 0) {
            LogUtil.debug(TAG, "getDuration-----$" + this.duration);
            tDuration = this.duration;
        } else {
            tDuration = -1;
            DLNAPositionInfo trackInfo = transport.getPositionInfo();
            if (trackInfo != null) {
                String time = trackInfo.getTrackDur();
                // The cast binds to the parsed seconds before the multiplication, so fractions are
                // dropped first: 125.9 seconds becomes 125000.
                tDuration = (int) ShareUtils.parseDurationToSeconds(time) * 1000;
            }
            LogUtil.debug(TAG, "getDuration-----$" + tDuration);
        }

        return tDuration;
    }

    @Override
    public String getDeviceId() {
        // Gives "0" before any device id is accepted.
        return String.valueOf(this.deviceId);
    }

    @Override
    public int getPosition() {
        // Like getDuration, but it uses the cached position or falls back to the relative time in
        // the position info.
        int pos;
        if (this.position >= 0) {
            LogUtil.debug(TAG, "getPlayPosition-----$" + this.position);
            pos = this.position;
        } else {
            pos = -1;
            DLNAPositionInfo trackInfo = transport.getPositionInfo();
            if (trackInfo != null) {
                String time = trackInfo.getRelTime();
                pos = (int) ShareUtils.parseDurationToSeconds(time) * 1000;
            }
            LogUtil.debug(TAG, "getPlayPosition-----$" + pos);
        }
        return pos;
    }

    @Override
    public int getVolume() {
        LogUtil.debug(TAG, "getVolume-----$" + this.volume);
        return this.volume;
    }

    @Override
    public int pause() {
        // On success, playState becomes 1 and listeners are told at once, without waiting for the
        // device to report PAUSED_PLAYBACK.
        boolean success = dlnaSdk.pause(this.deviceId);
        if (success) {
            notifyPlaying(false);
        }
        int errorCode = success ? 0 : -1;
        return errorCode;
    }

    @Override
    public int resume() {
        // On success, playState becomes 2 at once; a failure leaves the state unchanged and
        // returns -1.
        boolean success = dlnaSdk.playCurrent(this.deviceId);
        if (success) {
            notifyPlaying(true);
        }
        int errorCode = success ? 0 : -1;
        return errorCode;
    }

    @Override
    public int resumeSync() {
        // Turns remote state sync back on after stop(true) paused it.
        transport.setEnabled(true);
        return 0;
    }

    protected boolean tryOpen(int deviceId, String url, String metadata, String startTime) {
        // Uses the deviceId field rather than the parameter. With metadata it sets the URI and
        // seeks to startTime in one call and tracks url; without metadata it tracks the URI the
        // SDK returns, and an empty result counts as failure.
        boolean success = false;
        if (metadata != null) {
            // 执行JNI接口方法进行远程播放器的设置与播放
            success = dlnaSdk.setUriSeekAndPlay(this.deviceId, url, metadata, startTime, false);
            if (success) {
                transport.setTrackUri(url);
            } else {
                success = false;
            }
        } else {
            // 执行JNI接口方法进行远程播放器的播放
            String trackUri = dlnaSdk.play(this.deviceId, url, startTime, false);
            if (!TextUtils.isEmpty(trackUri)) {
                transport.setTrackUri(trackUri);
                success = true;
            } else {
                success = false;
            }
        }

        return success;
    }

    /**
     * Listeners receive 0 here and then 4 from stop(true). cause 1 means end reached; 2, 3, 4
     * and 5 are set by the sync failure mapping.
     */
    private void notifyStop(int cause) {
        // stop(true) inside this method reports state 4 after the 0 sent above; playState is then
        // set to 0 again because stop(true) leaves it untouched.
        LogUtil.info(TAG, "notifyStop-----$" + cause);

        if (playStateListener != null) {
            // 远程播放器的停止回调
            playStateListener.onPlayStateChanged(0, this);
        }

        // stop(true) only disables sync; it sends no stop to the device.
        stop(true);
        playState = 0;

        // Cause 1 goes to handleEnd, which decides between completion and error -5; cause 2 goes
        // to the preempted listener; cause 3 reports -2; causes 4 and 5 report -7; any other cause
        // raises nothing.
        switch (cause) {
        case 1:
            handleEnd();
            break;
        case 2:
            if (preemptedListener != null) {
                preemptedListener.onPreempted(this);
            }
            break;
        case 3:
            if (errorListener != null) {
                errorListener.onError(0, -2, this);
            }
            break;
        case 4:
        case 5:
            if (errorListener != null) {
                errorListener.onError(0, -7, this);
            }
            break;
        default:
            break;
        }

    }

    private void notifyPlaying(boolean playing) {
        LogUtil.info(TAG, "notifyPlaying-----$" + playing);
        // true maps to 2 and false to 1. The field is set before listeners are called, so they
        // read the new state.
        playState = playing ? 2 : 1;
        if (playStateListener != null) { // 远程播放器暂停或播放的回调
            playStateListener.onPlayStateChanged(playState, this);
        }

    }

    private void notifyVolume(Integer volume) {
        LogUtil.info(TAG, "notifyVolume-----$" + volume);
        // Callers pass only non-null values, and the Integer is unboxed into the field.
        this.volume = volume;
        if (volumeListener != null) {
            volumeListener.onVolumeChanged(this, volume);
        }
    }

    /**
     * Example: updateProgress(0, 5000) keeps the last known duration and sets the position to
     * 5000.
     */
    final void updateProgress(int tDuration, int pos) {
        if (tDuration > 0) {
            this.duration = tDuration;
        }

        this.position = pos;
    }

    /**
     * DlnaEventListener<br>
     * <p>
     * <ul>
     * <li>onStateChanged</li>
     * </ul>
     */
    class DlnaEventListener implements StateChangeListener {

        final DlnaPlayer owner;

        /**
         * Set when STOPPED arrives and cleared by PLAYING or PAUSED_PLAYBACK; a StateRecheckThread
         * takes it to decide whether the stop still stands.
         */
        volatile boolean pendingStop;

        DlnaEventListener(DlnaPlayer owner) {
            this.owner = owner;
            pendingStop = false;
        }

        @Override
        public void onStateChanged(EventType eventType, StateChangedObject newValue) {

            // The three event types are checked one after another; only a null payload ends the
            // call early.
            if (eventType == EventType.PlayState) {
                Object object = newValue.getNewValue();
                // 当有新的事件更新发生时，如果不为空继续
                if (object == null) {
                    return;
                }

                DLNATransportInfo transportInfo = (DLNATransportInfo) object;
                switch (transportInfo.getTranState()) {
                case PLAYING:
                    pendingStop = false;
                    // 远程播放器的播放
                    this.owner.notifyPlaying(true); // true
                    break;
                case PAUSED_PLAYBACK:
                    pendingStop = false;
                    // 远程播放器的暂停播放
                    this.owner.notifyPlaying(false); // false

                    break;
                case STOPPED:
                    // The stop is not reported yet. If PLAYING or PAUSED_PLAYBACK arrives within
                    // the 3 s wait, the flag is cleared and the recheck does nothing.
                    pendingStop = true;
                    new StateRecheckThread(this).start();
                    break;
                default:
                    break;
                }

            }

            if (eventType == EventType.Progress) {
                Object object = newValue.getNewValue();
                if (object == null) { // 为空则返回
                    return;
                }

                DLNAPositionInfo positionInfo = (DLNAPositionInfo) object;
                if (positionInfo != null) {
                    // Only position info with return value 0 is used; any other value leaves the
                    // cached progress as it was.
                    if (positionInfo.getReturnValue() == 0) {
                        String relTime = positionInfo.getRelTime();
                        String trackDur = positionInfo.getTrackDur();
                        int duration = (int) ShareUtils.parseDurationToSeconds(trackDur) * 1000;
                        int position = (int) ShareUtils.parseDurationToSeconds(relTime) * 1000;
                        this.owner.updateProgress(duration, position);
                    }
                }
            }

            if (eventType == EventType.Volume) {
                Object object = newValue.getNewValue();
                if (object != null) {
                    Integer volume = (Integer) object;
                    this.owner.notifyVolume(volume);
                }
            }

        }

    }

    class DlnaStateForwarder implements SyncFailListener {

        final DlnaPlayer owner;

        DlnaStateForwarder(DlnaPlayer owner) {
            this.owner = owner;
        }

        @Override
        public void onSyncFailed(EventType eventType, SyncFailedMessage data) {
            int cause;
            // DeviceSteal leads to the preempted callback. PlayState and Progress failures map to
            // 4 and all other types to 5, and both of these end up as error -7.
            if (eventType == EventType.DeviceSteal) {
                cause = 2;
            } else if (eventType == EventType.PlayState) {
                cause = 4;
            } else if (eventType == EventType.Progress) {
                cause = 4;
            } else {
                cause = 5;
            }

            this.owner.notifyStop(cause);
        }

    }

    /**
     * Reports onSeekComplete 3 s after a successful seek.
     */
    class StopCheckThread extends Thread {

        final DlnaPlayer owner;

        StopCheckThread(DlnaPlayer owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // Waits 3 s whatever the device does, then reports completion of the seek.
            SystemClock.sleep(3000L);
            if (this.owner.seekCompleteListener != null) {
                this.owner.seekCompleteListener.onSeekComplete(this.owner);
            }

        }

    }

    class StateRecheckThread extends Thread {

        final DlnaEventListener listener;

        StateRecheckThread(DlnaEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            SystemClock.sleep(3000L);
            boolean claimed;
            // Reading and clearing the flag together under the lock means that when several
            // STOPPED events started threads, only the first to wake acts on a given flag.
            synchronized (listener) {
                claimed = listener.pendingStop;
                listener.pendingStop = false;
            }
            if (claimed) {
                // The device state is checked again; STOPPED or INVALID counts as a real stop,
                // while any other state leaves playback as it is.
                DLNATransportInfo.DlnaTransportStateEnum state = listener.owner.transport.getTransportState();
                LogUtil.debug(TAG, "getTranState-----$" + state);
                if (state == DLNATransportInfo.DlnaTransportStateEnum.STOPPED || state == DLNATransportInfo.DlnaTransportStateEnum.INVALID) {
                    listener.owner.notifyStop(1);
                } else {
                    listener.pendingStop = false;
                }
            }

        }

    }
}
