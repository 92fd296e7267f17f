/*
 * Wraps a delegate Player held in playerService. Public play, seek, stop, volume, pause and resume
 * calls become requests posted as Messages to a dedicated handler thread, and callbacks from the
 * delegate are relayed to this object's own listeners with this player as the source. Each posted
 * request also gets a 30-second TimeoutTask on a shared Timer. finishOperation cancels that task,
 * marks the request done, and reports the outcome to the error listener only when the request is
 * still the newest of its type and targets the playing index. The PlayList object is its own lock;
 * listener fields, currentItem and currentIndex are used under this; requests, timeouts and the
 * handler thread are used under lockObject. Removed-media broadcasts, Wi-Fi changes, device
 * removals and status events feed the same state and queue, and release queues a stop, then undoes
 * the constructor's registrations and stops the thread.
 */
package com.huawei.android.ttshare.player.playerService.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.huawei.android.ttshare.data.MediaListProvider;
import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.event.DeviceListener;
import com.huawei.android.ttshare.event.EventDispatcher;
import com.huawei.android.ttshare.event.StatusListener;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.player.PlayItem;
import com.huawei.android.ttshare.player.playerService.api.Player;
import com.huawei.android.ttshare.player.playerService.playlist.PlayListManager;
import com.huawei.android.ttshare.player.playerService.listener.OnBufferingListener;
import com.huawei.android.ttshare.player.playerService.listener.OnCompletionListener;
import com.huawei.android.ttshare.player.playerService.listener.OnErrorListener;
import com.huawei.android.ttshare.player.playerService.listener.OnInfoListener;
import com.huawei.android.ttshare.player.playerService.listener.OnPlayStateListener;
import com.huawei.android.ttshare.player.playerService.listener.OnPositionListener;
import com.huawei.android.ttshare.player.playerService.listener.OnReadyListener;
import com.huawei.android.ttshare.player.playerService.listener.OnSeekCompleteListener;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.wifi.WifiState;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Implements the Player interface it exposes and also the callback interfaces the delegate calls,
 * so bindServiceListeners can register this same object on the delegate and relay each event.
 */
public abstract class BasePlayer implements StatusListener, DeviceListener, OnReadyListener, OnPositionListener,
        OnBufferingListener, OnCompletionListener, OnErrorListener, OnPlayStateListener, OnSeekCompleteListener,
        Player {
    private static final String T = "IShare.Player.BasePlayer";

    /**
     * Latest timeout task per request type. scheduleOperation cancels the previous task of the
     * same type before storing a new one, so a superseded request can no longer time out. Guarded
     * by lockObject.
     */
    private TimeoutTask playTask;
    private TimeoutTask pauseTask;
    private TimeoutTask resumeTask;
    private TimeoutTask seekTask;
    private TimeoutTask stopTask;
    private TimeoutTask volumeTask;

    /**
     * Used as its own monitor around list reads and writes, separate from the this and lockObject
     * monitors.
     */
    protected PlayList playList = new PlayList();
    /**
     * Bound to messageThread's looper with messageThread as the Handler callback, so every message
     * sent through it is handled on that thread. The send methods use it without a null check, so
     * startMessageHandler must have run first.
     */
    protected Handler messageHandler = null;
    protected PlayerHandlerThread messageThread = null;
    /**
     * Newest request of each tracked type. isCurrentOperation compares by identity against these
     * fields to decide whether a finished request is still the one that matters.
     */
    private PlayIndexRequest playRequest = null;
    private ItemRequest seekRequest = null;
    private FlagRequest stopRequest = null;
    private VolumeRequest volumeRequest = null;
    /**
     * Zero-length array used only as a monitor for the request fields, the timeout tasks, the
     * timer and the handler-thread fields.
     */
    byte[] lockObject = new byte[0];

    /**
     * One receiver instance is registered for both the media filter and the Wi-Fi filter; a single
     * unregisterReceiver call on Android removes all of its filters.
     */
    private BroadcastReceiver networkReceiver = new MediaReceiver(this);
    private boolean autoPlay = true;
    /**
     * Cancelled and set to null by cancelTimeoutTimer; postOperation then builds a new named Timer
     * on the next request.
     */
    private Timer timeoutTimer = new Timer();
    protected ConnectivityManager connectivityManager = null;
    private PlayListManager playerHelper = null;
    protected Context context = null;
    /**
     * "-1" marks that no device id has been set yet. handleWifiDown queues a stop only after this
     * has changed.
     */
    protected String deviceId = "-1";
    protected Player playerService = null;
    protected OnReadyListener preemptedListener = null;
    protected OnPositionListener volumeListener = null;
    protected OnCompletionListener completionListener = null;
    protected OnBufferingListener bufferingListener = null;
    protected OnErrorListener errorListener = null;
    protected OnInfoListener itemChangeListener = null;
    protected OnPlayStateListener playStateListener = null;
    protected PlayItem playbackInfo = new PlayItem();
    /**
     * -1 until the delegate reports a state through onPlayStateChanged. pause acts only on 2 and
     * resume only on 1.
     */
    protected int playState = -1;
    /**
     * Item and index last handed to the delegate by doRealPlay, kept apart from the PlayList
     * cursor. playNext and playPrevious compare the cursor item with currentItem to skip replaying
     * the same item.
     */
    protected PlayListItemInfo currentItem = null;
    protected int currentIndex = -1;
    /**
     * Media code of the first list item from mediaTypeCode (1 image, 2 audio, 3 video, -1
     * otherwise), set by setPlayListIndex. It selects the flags and the provider list.
     */
    protected int playListType = -1;
    /**
     * Device id of the first list item, or 0 when it has no DeviceInfo. onValueChanged ignores
     * status changes for any other value.
     */
    protected int deviceType = -1;

    /**
     * Receivers and the device and status listeners are registered before the handler thread
     * starts.
     */
    public BasePlayer(Context context) {
        this.context = context;
        connectivityManager = (ConnectivityManager) this.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        playerHelper = PlayListManager.getInstance(this.context);
        registerListeners();
        startMessageHandler();
    }

    private void unregisterDeviceListener() {
        EventDispatcher.getInstance().removeDeviceListener(this);
    }

    /**
     * The file data scheme is needed because media mount broadcasts carry the volume path as a
     * file: Uri, and an intent with data matches no filter that lacks a data scheme.
     */
    private void registerMediaReceiver() {
        IntentFilter mediaStatusIntentFilter = new IntentFilter();
        mediaStatusIntentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        mediaStatusIntentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        mediaStatusIntentFilter.addDataScheme("file");
        context.registerReceiver(networkReceiver, mediaStatusIntentFilter);
    }

    private void unregisterMediaReceiver() {
        context.unregisterReceiver(networkReceiver);
    }

    /**
     * Registered as a separate filter without a data scheme, because the supplicant connection
     * broadcast carries no data Uri and would not match the media filter.
     */
    private void registerWifiReceiver() {
        IntentFilter wifiStatusIntentFilter = new IntentFilter();
        wifiStatusIntentFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        context.registerReceiver(networkReceiver, wifiStatusIntentFilter);
    }

    /**
     * Device type 0 means the first list item has no DeviceInfo, or its device id is 0. An empty
     * list yields -1, so isNotLocalDevice is true for it.
     */
    private boolean isLocalDevice() {
        return isDeviceType(0);
    }

    private boolean isNotLocalDevice() {
        return !isDeviceType(0);
    }

    /**
     * Gives each media type a distinct single-bit value. For example, an audio list (playListType
     * 2) returns 8, a video list returns 4, and an unset type (-1) returns 0.
     */
    @Override
    public byte getFlags() {
        byte flags = 0;
        if (playListType == 1) {
            flags = 2;
        }
        else if (playListType == 2) {
            flags = 8;
        }
        else if (playListType == 3) {
            flags = 4;
        }

        return flags;
    }

    public void setSlideInterval(int seconds) {

    }

    /**
     * Acts only when the list's device type is not 0. The stop request is sent only after deviceId
     * has been changed from its initial "-1".
     */
    final void handleWifiDown() {
        if (isNotLocalDevice()) {
            LogUtil.error(T, "Playing dms media wifi down");
            // -4 is sent whether or not a stop is then queued.
            notifyStateChange(-4, 0);
            if (!deviceId.equals("-1")) {
                stop(true);
            }
        }
    }

    /**
     * Cancelling discards every scheduled TimeoutTask. The field is set to null because a
     * cancelled java.util.Timer throws on any further schedule call, and postOperation replaces a
     * null timer.
     */
    private void cancelTimeoutTimer() {
        synchronized (lockObject) {
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer = null;
            }
        }
    }

    /**
     * Calls the delegate directly and synchronously, unlike pause(), which only queues a message;
     * returns -1 while there is no service.
     */
    final int pausePlayer() {
        int ret = -1;
        if (playerService != null) {
            ret = playerService.pause();
        }

        return ret;
    }

    final int resumePlayer() {
        int ret = -1;
        if (playerService != null) {
            ret = playerService.resume();
        }

        return ret;
    }

    /**
     * Static package-level bridges that let other types in this package invoke the private methods
     * of a given player instance.
     */
    static int callDoRealPlay(BasePlayer player, int startPosition, int index) {
        return player.doRealPlay(startPosition, index);
    }

    static int callStopPlayer(BasePlayer player, Boolean detachOnly) {
        return player.stopPlayer(detachOnly);
    }

    static void callHandleSdcardRemoved(BasePlayer player, Uri root) {
        player.handleSdcardRemoved(root);
    }

    static void callOnDmsDown(BasePlayer player, DeviceInfo dev) {
        player.onDmsDown(dev);
    }

    static void callChangeDevice(BasePlayer player, BaseRequest request) {
        player.changeDevice(request);
    }

    static void callFinishOperation(BasePlayer player, BaseRequest request, boolean result) {
        player.finishOperation(request, result);
    }

    /**
     * Only the first list item's path is tested, so the whole list is treated as coming from one
     * volume. Listeners get -3 before the matching items are dropped and playback is possibly
     * stopped.
     */
    private void handleSdcardRemoved(Uri root) {
        String sdpath = root.getPath();
        if (isPlayingFromPath(sdpath)) {
            LogUtil.error(T, "Playing local sdcard media, sdcard out");
            notifyStateChange(-3, 0);
            onLocalPathRemoved(sdpath);
        }
    }

    /**
     * Returns early unless the item is audio and the current list is local (device type 0). The
     * media type check is case-sensitive here, unlike mediaTypeCode.
     */
    private void startAudioPlayback(PlayListItemInfo item) {
        if (item == null || !item.getItemMediaType().equals("audio") || !isLocalDevice()) {
            return;
        }

        // Fully qualified because a different PlayItem class is imported. It wraps the item with
        // start position 0 before handing it to PlayListManager with the argument 2.
        com.huawei.android.ttshare.player.playerService.playlist.PlayItem helperPlayItem = new com.huawei.android.ttshare.player.playerService.playlist.PlayItem(
                item,
                0);
        playerHelper.playItem(helperPlayItem, 2);
    }

    /**
     * request.tag names the device the request was made for. The delegate is switched only when
     * its current id differs, under the same lock setDeviceId uses. This object's own deviceId
     * field is not changed.
     */
    private void changeDevice(BaseRequest request) {
        if (request == null) {
            return;
        }

        synchronized (this) {
            if (playerService != null && !request.tag.equals(playerService.getDeviceId())) {
                LogUtil.info(T, "Change device to " + request.tag + " for operation");
                playerService.setDeviceId(request.tag);
            }
        }
    }

    /**
     * Caller must hold lockObject and timeoutTimer must be non-null; postOperation ensures both.
     * Types 0 to 5 each keep one pending task, and a new task cancels the old one. For example,
     * two seeks sent back to back leave only the second one's timeout running.
     */
    private void scheduleOperation(BaseRequest request, int delaymillis) {
        if (request == null) {
            return;
        }

        synchronized (lockObject) {
            TimeoutTask task = new TimeoutTask(this, request);
            if (request.getType() == 0) {
                if (playTask != null) {
                    playTask.cancel();
                }
                playTask = task;
            }
            else if (request.getType() == 3) {
                if (resumeTask != null) {
                    resumeTask.cancel();
                }
                resumeTask = task;
            }
            else if (request.getType() == 2) {
                if (pauseTask != null) {
                    pauseTask.cancel();
                }
                pauseTask = task;
            }
            else if (request.getType() == 4) {
                if (stopTask != null) {
                    stopTask.cancel();
                }
                stopTask = task;
            }
            else if (request.getType() == 1) {
                if (seekTask != null) {
                    seekTask.cancel();
                }
                seekTask = task;
            }
            else if (request.getType() == 5) {
                if (volumeTask != null) {
                    volumeTask.cancel();
                }
                volumeTask = task;
            }

            // The task is attached to the request so finishOperation can cancel it later. The
            // delay is in milliseconds, and the send methods pass 30 000.
            if (task != null) {
                request.setTimeout(task);
                timeoutTimer.schedule(task, delaymillis);
            }
        }
    }

    /**
     * Runs at most once per request: the flag set at the end makes every later call for the same
     * request return at once. A request that is no longer the newest of its type, or that targets
     * another index, is only logged and listeners hear nothing.
     */
    private void finishOperation(BaseRequest request, boolean result) {
        if (request == null) {
            return;
        }

        synchronized (lockObject) {
            if (request.isFlag()) {
                return;
            }

            if (request.getTimeout() != null) {
                request.getTimeout().cancel();
            }
            else {
                LogUtil.error(T, "equest.getTask() null");
            }

            if (!result) {
                LogUtil.error(T, "Excute:" + request.getPosition() + " " + request + "failed");
            }
            else {
                LogUtil.debug(T, "Excute:" + request.getPosition() + " " + request + "successfull");
            }

            // Example: a play request for index 3 is replaced by one for index 4 before it
            // finishes. playRequest is then the newer object, isCurrentOperation returns false,
            // and the result for index 3 goes only to the log.
            if (request.getPosition() == getPlayingIndex() && isCurrentOperation(request)) {
                LogUtil.error(T, "Notify ui error:" + result);
                handlePlayError(request.getType(), result);
            }
            else {
                LogUtil.error(T, "Not current playindex error:" + result + " not notify ui");
            }
            request.setFlag(true);
        }
    }

    /**
     * This is a substring test, not a prefix test, so a path that contains shortText anywhere
     * counts as a match.
     */
    private boolean containsString(String longText, String shortText) {
        return longText.indexOf(shortText) == -1 ? false : true;
    }

    /**
     * Unboxes the flag for the delegate's stop; returns -1 while there is no service.
     */
    private int stopPlayer(Boolean detachOnly) {
        int result = -1;
        if (playerService != null) {
            result = playerService.stop(detachOnly.booleanValue());
        }
        return result;
    }

    /**
     * Matching ignores case, so "Audio" and "AUDIO" both give 2. Null, empty and unknown types
     * give -1.
     */
    private int mediaTypeCode(String text) {
        if (text == null || text.length() == 0) {
            return -1;
        }

        if (text.equalsIgnoreCase("image")) {
            return 1;
        }
        else if (text.equalsIgnoreCase("audio")) {
            return 2;
        }
        else if (text.equalsIgnoreCase("video")) {
            return 3;
        }

        return -1;
    }

    /**
     * Only the first element decides the type of the whole list; it must be a PlayListItemInfo or
     * the cast throws.
     */
    private int mediaTypeOfList(List itemList) {
        if (itemList == null || itemList.size() <= 0) {
            return -1;
        }

        PlayListItemInfo item = (PlayListItemInfo) itemList.get(0);
        if (item != null) {
            return mediaTypeCode(item.getItemMediaType());
        }

        return -1;
    }

    /**
     * Maps an operation type to the status code sent to listeners. A failed play (0) resets
     * playState to 0 and sends -50, and a successful play sends 0. Failures of 1, 2, 3, 4 and 5
     * send -51, -52, -53, -55 and -54. A success of any type other than 0 sends nothing.
     */
    private void handlePlayError(int operationType, boolean result) {
        if (operationType == 0) {
            if (result) {
                notifyStateChange(0, 0);
            }
            else {
                playState = 0;
                notifyStateChange(-50, 0);
            }
        }
        else if (operationType == 2 && !result) {
            notifyStateChange(-52, 0);
        }
        else if (operationType == 4 && !result) {
            notifyStateChange(-55, 0);
        }
        else if (operationType == 3 && !result) {
            notifyStateChange(-53, 0);
        }
        else if (operationType == 1 && !result) {
            notifyStateChange(-51, 0);
        }
        else if (operationType == 5 && !result) {
            notifyStateChange(-54, 0);
        }
    }

    /**
     * Recreates the timer if cancelTimeoutTimer discarded it. lockObject is taken again inside
     * scheduleOperation, which works because Java monitors are reentrant.
     */
    private void postOperation(BaseRequest request, int delaymillis) {
        synchronized (lockObject) {
            if (timeoutTimer == null) {
                timeoutTimer = new Timer("playerOpertaionTimeoutChecker");
            }
            scheduleOperation(request, delaymillis);
        }
    }

    /**
     * Tracked types (play 0, stop 4, seek 1, volume 5) are current only if they are the same
     * object as the stored field. Pause (2) and resume (3) have no stored request, and a null
     * request also counts as current, so these return true.
     */
    private boolean isCurrentOperation(BaseRequest request) {
        boolean current = true;
        if (request == null) {
            return current;
        }

        synchronized (lockObject) {
            if (request.getType() == 0) {
                if (request != playRequest) {
                    current = false;
                }
            }
            else if (request.getType() == 4) {
                if (request != stopRequest) {
                    current = false;
                }
            }
            else if (request.getType() == 1) {
                if (request != seekRequest) {
                    current = false;
                }
            }
            else if (request.getType() == 5) {
                if (request != volumeRequest) {
                    current = false;
                }
            }
        }
        return current;
    }

    /**
     * Hook called by doRealPlay after the arguments are clamped and before the service check;
     * empty here.
     */
    protected void beforePlay() {

    }

    /**
     * Negative startPosition and index are raised to 0, and index is the list position to play.
     * currentItem and currentIndex are copied from the list's current entry, not from that
     * position. Returns -1 when there is no service, no item or an empty data path. Returns the
     * service's result otherwise, starting helper playback only on 0.
     */
    private int doRealPlay(int startPosition, int index) {
        int result = -1;
        LogUtil.debug(T, "doRealPlay in");
        if (startPosition < 0) {
            startPosition = 0;
        }

        if (index < 0) {
            index = 0;
        }

        beforePlay();

        if (playerService != null) {
            PlayListItemInfo playItem = null;
            // The item is read by position under the list lock. currentItem and currentIndex are
            // then set under this, because getStatus, findPlayingIndex and setPlayListIndex read
            // them under this as well.
            synchronized (playList) {
                playItem = playList.getItem(index);
            }

            synchronized (this) {
                currentItem = playList.getCurrentItem();
                currentIndex = playList.getCurrentIndex();
            }

            // An item without a node or with an empty data path is not played and -1 is returned.
            // No listener is told from this method.
            if (playItem != null && playItem.getItemNode() != null
                    && !TextUtils.isEmpty(playItem.getItemNode().getData())) {
                // The node's data string is passed as the URL, together with the item's metadata.
                result = playerService.play(startPosition,
                        playItem.getItemNode().getData(),
                        playItem.getItemNodeMetaData());

                if (result == 0) {
                    startAudioPlayback(playItem);
                    LogUtil.debug(T, "doRealPlay success out");
                }
            }
        }

        return result;
    }

    /**
     * Returns the device id of the first item's DeviceInfo, 0 when that item has none, and -1 for
     * a null or empty list.
     */
    private int deviceTypeOf(List itemList) {
        if (itemList == null || itemList.size() == 0) {
            return -1;
        }

        PlayListItemInfo item = (PlayListItemInfo) itemList.get(0);
        DeviceInfo info = item.getDevice();
        return info != null ? info.getDeviceId() : 0;
    }

    /**
     * Sends -1 only when Wi-Fi or a hotspot is up and the lost device's id equals the current
     * list's device type. When the network is down nothing is sent from here.
     */
    private void onDmsDown(DeviceInfo dev) {
        if (isNetworkReady() && isDeviceType(dev.getDeviceId())) {
            LogUtil.error(T, "dms:" + dev + " down, wifi ok");
            notifyStateChange(-1, 0);
        }
    }

    /**
     * Only the first item's path is checked. For example, an sdpath of /mnt/sdcard matches a first
     * item whose data contains /mnt/sdcard anywhere in it.
     */
    private boolean isPlayingFromPath(String sdpath) {
        List itemList = null;
        synchronized (playList) {
            itemList = playList.getList();
        }

        if (itemList == null || itemList.size() == 0) {
            return false;
        }

        PlayListItemInfo item = (PlayListItemInfo) itemList.get(0);
        String path = item.getItemNode().getData();
        LogUtil.debug(T, "sdpath:" + sdpath + "play list path:" + path);
        return containsString(path, sdpath);
    }

    /**
     * Matches by data path rather than by object, so a rebuilt list with new item objects still
     * finds the playing entry. On a match, currentItem switches to the new list's object. Example:
     * the playing path sits at position 2 of the new list, so 2 is returned and stored as
     * currentIndex. Returns -1 when nothing matches or nothing is playing.
     */
    private int findPlayingIndex(List itemList) {
        int index = -1;
        if (itemList == null || itemList.size() == 0) {
            return index;
        }

        synchronized (this) {
            if (currentItem != null) {
                int count = itemList.size();
                PlayListItemInfo item;
                for (int i = 0; i < count; i++) {
                    item = (PlayListItemInfo) itemList.get(i);
                    if (item.getItemNode().getData().equals(currentItem.getItemNode().getData())) {
                        index = i;
                        LogUtil.info(T, "Update new playlist,New playing index:" + index);
                        currentItem = item;
                        currentIndex = index;
                        break;
                    }
                }
            }
        }
        return index;
    }

    private void onLocalPathRemoved(String path) {
        // drop every item under the removed path
        PlayListItemInfo playingItem = null;
        // The current item is captured before removal, so the stop decision uses the item that was
        // playing even after it leaves the list.
        synchronized (playList) {
            playingItem = playList.getCurrentItem();
        }

        removeItemsByPath(path);
        if (containsString(playingItem.getItemNode().getData(), path)) {
            stop(false);
        }
    }

    /**
     * Scans and removes under the list lock, so no other locked list access can interleave with
     * the removal.
     */
    private void removeItemsByPath(String path) {
        synchronized (playList) {
            List itemList = playList.getList();
            if (itemList == null || itemList.size() == 0) {
                return;
            }

            PlayListItemInfo item;
            int count = itemList.size();
            for (int i = 0; i < count; i++) {
                item = (PlayListItemInfo) itemList.get(i);
                if (containsString(item.getItemNode().getData(), path)) {
                    playList.removeItem(item);
                }
            }
        }
    }

    /**
     * Chooses the provider's image, audio or video list by playListType and passes type through.
     * Returns null when playListType is unset or unknown.
     */
    final List loadItemsForType(int type) {
        MediaListProvider appMedia = new MediaListProvider();
        ArrayList itemList = null;
        if (playListType == 1) {
            itemList = appMedia.getImageList(type);
        }
        else if (playListType == 2) {
            itemList = appMedia.getAudioList(type);
        }
        else if (playListType == 3) {
            itemList = appMedia.getVideoList(type);
        }
        return itemList;
    }

    /**
     * Compares against the stored list's first item each time, not against the deviceType field
     * set in setPlayListIndex.
     */
    private boolean isDeviceType(int type) {
        synchronized (playList) {
            List itemList = playList.getList();
            return deviceTypeOf(itemList) == type;
        }
    }

    /**
     * Direct synchronous delegate calls with no queue or timeout; they return -1 while there is no
     * service.
     */
    final int seekPlayer(int position) {
        int ret = -1;
        if (playerService != null) {
            ret = playerService.seekTo(position);
        }

        return ret;
    }

    final int setPlayerVolume(int volume) {
        int ret = -1;
        if (playerService != null) {
            ret = playerService.setVolume(volume);
        }

        return ret;
    }

    private void registerListeners() {
        registerMediaReceiver();
        registerDmsListener();
        registerWifiReceiver();
    }

    /**
     * The status listener is removed here because unregisterDeviceListener removes only the device
     * listener.
     */
    private void unregisterListeners() {
        unregisterMediaReceiver();
        unregisterDeviceListener();
        EventDispatcher.getInstance().removeStatusListener(this);
    }

    /**
     * The thread is created only once; a repeated call while messageThread exists does nothing.
     */
    private void startMessageHandler() {
        LogUtil.debug(T, "Enter startMessageHandler");
        synchronized (lockObject) {
            if (messageThread == null) {
                messageThread = new PlayerHandlerThread(this, "playerMessageHandlerThread");
                messageThread.start();
                messageHandler = new Handler(messageThread.getLooper(), messageThread);
            }
        }
        LogUtil.debug(T, "Exit startMessageHandler");
    }

    /**
     * Pending timeouts are cancelled before the thread quits, so no timeout task fires after
     * release. messageThread is used without a null check, so startMessageHandler must have run.
     */
    private void stopMessageHandler() {
        LogUtil.debug(T, "Enter stopMessageHandler");
        synchronized (lockObject) {
            cancelTimeoutTimer();
            messageThread.quit();
            messageThread = null;
        }
        LogUtil.debug(T, "Exit stopMessageHandler");
    }

    private void registerDmsListener() {
        EventDispatcher.getInstance().addDeviceListener(this);
        EventDispatcher.getInstance().addStatusListener(this);
    }

    /**
     * Status changes for any other device type are ignored. A matching change is handled on the
     * message thread by a MediaUpdateRunnable rather than on the caller's thread, and it is
     * dropped if the handler is not set.
     */
    @Override
    public void onValueChanged(int changedValue, boolean available) {
        if (changedValue != deviceType) {
            return;
        }

        Runnable mediRunnable = new MediaUpdateRunnable(this, changedValue);

        if (messageHandler != null) {
            messageHandler.post(mediRunnable);
        }
    }

    /**
     * Used for pause (2) and resume (3). Any queued message of the same type is dropped first, so
     * rapid repeats collapse into the newest. The 30 s timeout is scheduled only when the message
     * was queued; otherwise -1 is returned with no timeout.
     */
    protected int sendOperationMessage(int type) {
        synchronized (lockObject) {
            messageHandler.removeMessages(type);
            BaseRequest request = new BaseRequest(this);
            request.setType(type);

            int ret = 0;
            Message message = messageHandler.obtainMessage(type, request);
            if (messageHandler.sendMessage(message)) {
                postOperation(request, 30 * 1000);
            }
            else {
                LogUtil.error(T, "Send request:" + type + " failed");
                ret = -1;
            }
            return ret;
        }
    }

    /**
     * A play request drops any queued seek request (type 1) and clears seekRequest, so getPosition
     * stops reporting it. Only the newest play message stays queued. The 30 s timeout starts when
     * the request is posted, so any delay counts toward it.
     */
    protected int sendPlayRequest(int startPosition, int index, int delay) {
        synchronized (lockObject) {
            messageHandler.removeMessages(1);
            seekRequest = null;

            messageHandler.removeMessages(0);
            playRequest = new PlayIndexRequest(this, index, startPosition);
            playRequest.setQueueIndex(index);

            int ret = 0;
            Message message = messageHandler.obtainMessage(0, playRequest);
            // delay is in milliseconds; every caller in this class passes 0.
            if (messageHandler.sendMessageDelayed(message, delay)) {
                postOperation(playRequest, 30 * 1000);
            }
            else {
                LogUtil.error(T, "Send request:" + playRequest + " failed");
                ret = -1;
            }
            return ret;
        }
    }

    /**
     * Replaces any queued seek. seekRequest stays set until onSeekComplete or a new play request
     * clears it, so getPosition reports the target position in the meantime.
     */
    protected int sendSeekRequest(int position) {
        synchronized (lockObject) {
            messageHandler.removeMessages(1);
            seekRequest = new ItemRequest(this, position);

            int ret = 0;
            Message message = messageHandler.obtainMessage(1, seekRequest);
            if (messageHandler.sendMessage(message)) {
                postOperation(seekRequest, 30 * 1000);
            }
            else {
                LogUtil.error(T, "Send request:" + seekRequest + " failed");
                ret = -1;
            }
            return ret;
        }
    }

    /**
     * Queued play, seek or volume messages are not removed, so a play already queued runs before
     * this stop.
     */
    protected int sendStopRequest(Boolean detachOnly) {
        synchronized (lockObject) {
            messageHandler.removeMessages(4);
            stopRequest = new FlagRequest(this, detachOnly);

            int ret = 0;
            Message message = messageHandler.obtainMessage(4, stopRequest);
            if (messageHandler.sendMessage(message)) {
                postOperation(stopRequest, 30 * 1000);
            }
            else {
                LogUtil.error(T, "Send request:" + stopRequest + " failed");
                ret = -1;
            }
            return ret;
        }
    }

    /**
     * The volume is passed through unchecked. Any queued volume change is dropped, so only the
     * last value sent is applied.
     */
    protected int sendVolumeRequest(int volume) {
        synchronized (lockObject) {
            messageHandler.removeMessages(5);
            volumeRequest = new VolumeRequest(this, volume);

            int ret = 0;
            Message message = messageHandler.obtainMessage(5, volumeRequest);
            if (messageHandler.sendMessage(message)) {
                postOperation(volumeRequest, 30 * 1000);
            }
            else {
                LogUtil.error(T, "Send request:" + volumeRequest + " failed");
                ret = -1;
            }
            return ret;
        }
    }

    public List getPlayList() {
        synchronized (playList) {
            return playList.getList();
        }
    }

    /**
     * Returns the same playbackInfo object on every call, filled with the device id as name, the
     * play state as index and currentItem as info. Every caller therefore shares one object.
     * Returns null while there is no service.
     */
    public PlayItem getStatus() {
        synchronized (this) {
            if (playerService != null) {
                playbackInfo.setName(deviceId);
                playbackInfo.setIndex(playState);
                playbackInfo.setInfo(currentItem);
                return playbackInfo;
            }
            return null;
        }
    }

    /**
     * Returns 0, not playState, while there is no service.
     */
    public int getPlayState() {
        return playerService != null ? playState : 0;
    }

    public PlayListItemInfo getItemAt(int position) {
        synchronized (playList) {
            return playList.getItem(position);
        }
    }

    public int getPlayMode() {
        synchronized (playList) {
            return playList.getPlayMode();
        }
    }

    /**
     * Reads the PlayList cursor, not currentIndex; the two differ once the cursor has moved and
     * the new play request has not yet run.
     */
    public int getPlayingIndex() {
        synchronized (this) {
            return playList.getCurrentIndex();
        }
    }

    /**
     * Gate checked by every play method. Any nonzero code is sent to listeners and the play is
     * refused. This base version always allows play.
     */
    protected int checkPlayState() {
        return 0;
    }

    /**
     * A stop request is queued first. The media receiver and device listener are then removed, and
     * finally the timer is cancelled and the handler thread stopped.
     */
    public void release() {
        stop(true);
        unregisterListeners();
        stopMessageHandler();
    }

    /**
     * A connected Wi-Fi link or an active hotspot both count as a ready network.
     */
    protected boolean isNetworkReady() {
        WifiState state = WifiState.getInstance();
        return state.isWifiConnected() || state.isHotspot();
    }

    public void setAutoPlay(boolean autoPlay) {
        synchronized (this) {
            this.autoPlay = autoPlay;
        }
    }

    /**
     * Plays the list cursor's item. A negative cursor sends -50. Listeners hear of the item change
     * before the request is queued, so they are told even if queuing then fails, in which case
     * handlePlayError sends -50.
     */
    public int playCurrent(int startPosition) {
        int ret = -1;
        int code = checkPlayState();
        if (code != 0) {
            LogUtil.error(T, "Cannot play, error:" + code);
            notifyStateChange(code, 0);
            return ret;
        }

        int index = -1;
        synchronized (playList) {
            index = playList.getCurrentIndex();
        }

        if (index < 0) {
            notifyStateChange(-50, 0);
            return ret;
        }

        synchronized (this) {
            if (itemChangeListener != null) {
                itemChangeListener.onItemChanged(index, this);
            }
        }

        ret = sendPlayRequest(startPosition, index, 0);
        if (ret != 0) {
            handlePlayError(0, false);
        }
        return ret;
    }

    /**
     * Only a negative position is rejected here. The list cursor moves to position before the
     * request is queued, so it points at the new item while the request waits.
     */
    public int playIndex(int startPosition, int position) {
        int ret = -1;
        if (position < 0) {
            notifyStateChange(-50, 0);
            return ret;
        }

        int code = checkPlayState();
        if (code != 0) {
            LogUtil.error(T, "Cannot play, error:" + code);
            notifyStateChange(code, 0);
            return ret;
        }
        synchronized (this) {
            if (itemChangeListener != null) {
                itemChangeListener.onItemChanged(position, this);
            }
        }

        synchronized (playList) {
            playList.setCurrentIndex(position);
        }

        ret = sendPlayRequest(startPosition, position, 0);
        if (ret != 0) {
            handlePlayError(0, false);
        }
        return ret;
    }

    /**
     * moveToNext(true) advances the cursor. Example: a one-item list returns 0, which becomes -2,
     * so listeners get onItemChanged(-2) and 0 is returned without a new request.
     */
    public int playNext() {
        int ret = -1;
        int code = checkPlayState();
        if (code != 0) {
            LogUtil.error(T, "Cannot play, error:" + code);
            notifyStateChange(code, 0);
            return ret;
        }

        int index = -1;
        synchronized (playList) {
            index = playList.moveToNext(true);
        }
        // -2 marks that there is no further item to move to
        if (index == -1 && currentIndex >= 0 || index == 0
                && playList.getList().size() == 1) {
            index = -2;
        }

        // Example: at the end of a list with currentIndex 2, -1 becomes -2 and falls through. With
        // currentIndex still -1, meaning nothing has been played yet, it stays -1 and -50 is sent.
        if (index < 0 && index != -2) {
            notifyStateChange(-50, 0);
            return ret;
        }
        synchronized (this) {
            if (itemChangeListener != null) {
                itemChangeListener.onItemChanged(index, this);
            }
        }

        if (index == -2 || playList.getCurrentItem().equals(currentItem)) {
            // if the list is done or the item isn't changed,we simply return,
            // No need handle the press
            return 0;
        }

        ret = sendPlayRequest(0, index, 0);
        if (ret != 0) {
            handlePlayError(0, false);
        }
        return ret;
    }

    /**
     * Called for automatic advance after completion. computeNextIndex(true) picks the next index.
     * -1 with an item already played, or -2 itself, counts as the end of the list: the completion
     * listener gets true and 0 is returned without queuing. Unlike playNext, a one-item list is
     * not remapped here.
     */
    protected int playNextAuto() {
        int ret = -1;
        int code = checkPlayState();
        if (code != 0) {
            LogUtil.error(T, "Cannot play, error:" + code);
            notifyStateChange(code, 0);
            return ret;
        }

        int index = -1;
        synchronized (playList) {
            index = playList.computeNextIndex(true);
        }

        if (index == -1 && currentIndex >= 0) {
            index = -2;
        }

        if (index == -2) {
            synchronized (this) {
                if (completionListener != null) {
                    completionListener.onCompletion(true, this);
                }
                ret = 0;
            }
            return ret;
        }
        if (index < 0) {
            notifyStateChange(-50, 0);
            return ret;
        }

        synchronized (this) {
            if (itemChangeListener != null) {
                itemChangeListener.onItemChanged(index, this);
            }
        }

        ret = sendPlayRequest(0, index, 0);
        if (ret != 0) {
            handlePlayError(0, false);
        }
        return ret;
    }

    public int playPrevious() {
        int ret = -1;
        int code = checkPlayState();
        if (code != 0) {
            LogUtil.error(T, "Cannot play, error:" + code);
            notifyStateChange(code, 0);
            return ret;
        }

        int index = -1;
        synchronized (playList) {
            // Example: on a one-item list moveToPrevious returns 0, which becomes -3, so listeners
            // get onItemChanged(-3) and nothing is queued.
            index = playList.moveToPrevious(true);
        }

        // -3 marks that there is no earlier item to move to
        if (index == -1 && currentIndex >= 0 || index == 0
                && playList.getList().size() == 1) {
            index = -3;
        }

        if (index < 0 && index != -3) {
            notifyStateChange(-50, 0);
            return ret;
        }

        synchronized (this) {
            if (itemChangeListener != null) {
                itemChangeListener.onItemChanged(index, this);
            }
        }
        if (index == -3 || playList.getCurrentItem().equals(currentItem)) {
            // if the list is done or the item isn't changed,we simply return,
            // No need handle the press
            return 0;
        }

        ret = sendPlayRequest(0, index, 0);
        if (ret != 0) {
            handlePlayError(0, false);
        }
        return ret;
    }

    public void setPlayMode(int mode) {
        synchronized (playList) {
            playList.setPlayMode(mode);
        }
    }

    /**
     * The index of the still-playing item in the new list, or -1 if it is absent, becomes the new
     * list's cursor.
     */
    public int setPlayList(List list) {
        synchronized (playList) {
            int index = findPlayingIndex(list);
            return playList.setPlayList(list, index);
        }
    }

    /**
     * Rejects a null list and any index outside 0 to size-1; for example, index 5 on a five-item
     * list returns -1. Media type and device type come from the first item. If the item at index
     * has the same data path as the playing one, currentIndex and currentItem move to it, so
     * playback tracking survives the new list. index becomes the list cursor.
     */
    public int setPlayListIndex(List playitems, int index) {
        if (playitems == null || index < 0 || index > playitems.size() - 1) {
            LogUtil.error(T, "Setplaylist invalid param");
            return -1;
        }

        synchronized (this) {
            playListType = mediaTypeOfList(playitems);
            deviceType = deviceTypeOf(playitems);

            if (null != currentItem) {
                PlayListItemInfo item = (PlayListItemInfo) playitems.get(index);
                if (item != null) {
                    if (item.getItemNode().getData().equals(currentItem.getItemNode().getData())) {
                        LogUtil.error(T, "Setplaylist updateplayindex:" + currentIndex + "->" + index);
                        currentIndex = index;
                        currentItem = item;
                    }
                }
            }
        }

        synchronized (playList) {
            return playList.replaceList(playitems, index);
        }
    }

    @Override
    public int stop(boolean detachOnly) {
        // If the stop request cannot be queued, -55 is sent to listeners through handlePlayError.
        int ret = sendStopRequest(Boolean.valueOf(detachOnly));
        if (ret != 0) {
            handlePlayError(4, false);
        }
        return ret;
    }

    /**
     * Listener fields are written under this, and each relay below reads them under this, so a
     * callback always uses the latest listener that was set.
     */
    @Override
    public void setOnPreemptedListener(OnReadyListener listener) {
        synchronized (this) {
            preemptedListener = listener;
        }
    }

    @Override
    public void setOnVolumeChangeListener(OnPositionListener listener) {
        synchronized (this) {
            volumeListener = listener;
        }
    }

    @Override
    public void setOnBufferingListener(OnBufferingListener listener) {
        synchronized (this) {
            bufferingListener = listener;
        }
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        synchronized (this) {
            completionListener = listener;
        }
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        synchronized (this) {
            errorListener = listener;
        }
    }

    public void setOnItemChangeListener(OnInfoListener listener) {
        synchronized (this) {
            itemChangeListener = listener;
        }
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
    }

    @Override
    public void setOnPlayStateListener(OnPlayStateListener listener) {
        synchronized (this) {
            playStateListener = listener;
        }
    }

    @Override
    public int seekTo(int position) {
        // A negative position is raised to 0 before the request is sent.
        int ret = 0;
        if (position < 0) {
            position = 0;
        }

        ret = sendSeekRequest(position);
        if (ret != 0) {
            handlePlayError(1, false);
        }
        return ret;
    }

    @Override
    public int setVolume(int volume) {
        int ret = 0;
        ret = sendVolumeRequest(volume);
        if (ret != 0) {
            handlePlayError(5, false);
        }
        return ret;
    }

    /**
     * Bypasses the queue and the timeout and calls the delegate synchronously. Returns -1 when
     * checkPlayState refuses or there is no service; a refusal also sends its code.
     */
    @Override
    public int play(int startPosition, String url, String metadata) {
        int ret = -1;
        int code = checkPlayState();
        if (code != 0) {
            LogUtil.error(T, "Cannot play, error:" + code);
            notifyStateChange(code, 0);

        }
        else if (playerService != null) {
            ret = playerService.play(startPosition, url, metadata);
        }
        return ret;
    }

    @Override
    public int getBufferPercent() {
        // -1 while there is no service; otherwise the delegate's value.
        int ret = -1;
        if (playerService != null) {
            ret = playerService.getBufferPercent();
        }
        return ret;
    }

    @Override
    public int getDuration() {
        int ret = -1;
        if (playerService != null) {
            ret = playerService.getDuration();
        }
        return ret;
    }

    @Override
    public String getDeviceId() {
        synchronized (this) {
            return deviceId;
        }
    }

    /**
     * While a seek request is pending, its target position is reported instead of the service state.
     * seekRequest is cleared by sendPlayRequest and by onSeekComplete(Player).
     */
    @Override
    public int getPosition() {
        synchronized (lockObject) {
            if (seekRequest != null) {
                return seekRequest.getSeekPosition();
            }
        }
        return playerService != null ? playerService.getPosition() : -1;
    }

    @Override
    public void setDisplay(SurfaceView sh) {
    }

    @Override
    public int pause() {
        int ret = 0;
        // An operation is sent only while playState is 2; otherwise 0 is returned and nothing is
        // queued. playState is updated by onPlayStateChanged.
        if (playState == 2) {
            ret = sendOperationMessage(2);
            if (ret != 0) {
                handlePlayError(2, false);
            }
        }
        return ret;
    }

    @Override
    public int resume() {
        int ret = 0;
        // An operation is sent only while playState is 1, under message type 3.
        if (playState == 1) {
            ret = sendOperationMessage(3);
            if (ret != 0) {
                handlePlayError(3, false);
            }
        }
        return ret;
    }

    /**
     * Direct synchronous call, unlike resume(), which only queues while playState is 1.
     */
    @Override
    public int resumeSync() {
        int ret = -1;
        if (playerService != null) {
            ret = playerService.resumeSync();
        }
        return ret;
    }

    @Override
    public int getVolume() {
        int ret = -1;
        if (playerService != null) {
            ret = playerService.getVolume();
        }
        return ret;
    }

    public void setProtocol(int protocol) {
    }

    @Override
    public void onDeviceAdded(DeviceInfo dev) {

    }

    /**
     * A null id is ignored. The service is updated only when the id actually changes.
     */
    @Override
    public void setDeviceId(String id) {
        if (id == null) {
            return;
        }
        synchronized (this) {
            // deviceId starts as "-1", so the first real id always differs and is stored and
            // forwarded to the delegate.
            if (deviceId != null && !id.equals(deviceId)) {
                deviceId = id;
                if (playerService != null) {
                    playerService.setDeviceId(deviceId);
                }
            }
        }
    }

    /**
     * Must run after playerService is assigned; it does nothing while there is none. It registers
     * this object for all seven delegate callbacks, which the methods below then relay.
     */
    protected void bindServiceListeners() {
        synchronized (this) {
            if (playerService != null) {
                playerService.setOnPreemptedListener(this);
                playerService.setOnVolumeChangeListener(this);
                playerService.setOnBufferingListener(this);
                playerService.setOnCompletionListener(this);
                playerService.setOnErrorListener(this);
                playerService.setOnPlayStateListener(this);
                playerService.setOnSeekCompleteListener(this);
            }
        }
    }

    /**
     * Relays the error with this player, not the delegate, as the source; the other relays below
     * do the same.
     */
    @Override
    public void onError(int extra, int errorCode, Player player) {
        synchronized (this) {
            if (errorListener != null) {
                errorListener.onError(extra, errorCode, this);
            }
        }
    }

    /**
     * The listener receives extra as its first argument and errorCode as its second, the reverse of this
     * method's parameter order. Every caller here passes the status code as errorCode.
     */
    protected void notifyStateChange(int errorCode, int extra) {
        synchronized (this) {
            if (errorListener != null) {
                errorListener.onError(extra, errorCode, this);
            }
        }
    }

    @Override
    public void onCompletion(boolean result, Player player) {
        // Example: with autoPlay on and a next item available, listeners first hear false, and
        // then playNextAuto queues the next item. With no completion listener set, nothing
        // happens, not even auto play.
        boolean playNext = false;
        synchronized (this) {
            if (completionListener != null) {
                // computeNextIndex(false) only looks ahead; -2 means playback of the list is
                // complete. Otherwise listeners hear that one item finished, and auto-play runs
                // playNextAuto after the this lock is released.
                int next = playList.computeNextIndex(false);
                if (-2 == next) {
                    completionListener.onCompletion(true, this);
                }
                else {
                    completionListener.onCompletion(false, this);
                    if (autoPlay) {
                        LogUtil.debug(T, "Auto Play next");
                        playNext = true;
                    }
                }
            }
        }
        if (playNext) {
            playNextAuto();
        }
    }

    @Override
    public void onPreempted(Player player) {
        synchronized (this) {
            if (preemptedListener != null) {
                preemptedListener.onPreempted(this);
            }
        }
    }

    /**
     * Clearing this makes getPosition report the delegate's position again.
     */
    @Override
    public void onSeekComplete(Player player) {
        synchronized (lockObject) {
            seekRequest = null;
        }
    }

    @Override
    public void onVolumeChanged(Player player, int volume) {
        synchronized (this) {
            if (volumeListener != null) {
                volumeListener.onVolumeChanged(this, volume);
            }
        }
    }

    @Override
    public void onBufferingUpdate(int percent, Player player) {
        synchronized (this) {
            if (bufferingListener != null) {
                bufferingListener.onBufferingUpdate(percent, this);
            }
        }
    }

    /**
     * playState is stored before listeners are told, so a listener that calls pause or resume sees
     * the new state.
     */
    @Override
    public void onPlayStateChanged(int state, Player player) {
        synchronized (this) {
            playState = state;
            if (playStateListener != null) {
                playStateListener.onPlayStateChanged(state, this);
            }
        }
    }

    /**
     * The device is handed to the message thread as message type 10, sent under lockObject like
     * the other sends.
     */
    @Override
    public void onDeviceRemoved(DeviceInfo dev) {
        LogUtil.debug(T, "Dev:" + dev + "down");
        synchronized (lockObject) {
            Message message = messageHandler.obtainMessage(10, dev);
            messageHandler.sendMessage(message);
        }
    }
}
