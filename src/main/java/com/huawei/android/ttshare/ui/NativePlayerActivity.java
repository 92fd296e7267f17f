/*
 * Plays a video full screen, either on this device or on a remote renderer picked from
 * DeviceManager, by steering the shared MediaPlayerManager with a device id string in which "-1"
 * means local. onCreate builds the views and registers a playback broadcast receiver. It then
 * either starts at once from the launching Intent or, while the player service is not connected,
 * calls init and shows a loading popup until callStartFromIntent runs. Buttons, helper listeners
 * and the receiver call back into package methods, often through the static call* forwarders.
 * Those methods reread and rewrite deviceId, so each player call uses whatever id is current at
 * that moment.
 */
package com.huawei.android.ttshare.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.ttshare.AnimRes;
import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.DimenIds;
import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.app.AppContextHolder;
import com.huawei.android.ttshare.base.BaseActivity;
import com.huawei.android.ttshare.data.MediaStoreHelper;
import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.device.DeviceManager;
import com.huawei.android.ttshare.info.DLNAMediaInfo;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.ui.view.SeekBarChangeListener;
import com.huawei.android.ttshare.ui.view.TopAlertMessageRL;
import com.huawei.android.ttshare.ui.view.VideoSurface;
import com.huawei.android.ttshare.util.DeviceSelector;
import com.huawei.android.ttshare.util.LanguageUtils;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.MediaInfoUtils;
import com.huawei.common.library.util.GestureListener;
import com.huawei.common.library.util.ServiceHelper;
import com.huawei.common.library.category.Categories;

import java.util.ArrayList;
import java.util.List;

public class NativePlayerActivity extends BaseActivity {

    TextView currentTimeView;

    String lastDeviceName;

    TextView totalTimeView;

    private IntentFilter receiverFilter;

    private VideoPlayerBroadcastReceiver playbackReceiver;

    com.huawei.android.ttshare.ui.view.SeekBar volumeBar;

    private TopAlertMessageRL topAlertView;

    private LinearLayout playerContainer;

    /**
     * Start position passed to playCurrent when play2 starts playback from a stopped or initial
     * state.
     */
    int seekPosition;

    /**
     * Target of every player call: "-1" is this device, any other value must parse with
     * Integer.valueOf to look up a renderer; null is turned into "-1" the first time isLocalDevice
     * runs.
     */
    String deviceId;

    /**
     * Gates showPushTip; while false the tip layout is never made visible.
     */
    boolean showPushTip;

    private ImageButton playButton;

    protected ImageButton volumeButton;

    private RelativeLayout pushTipLayout;

    /**
     * Built lazily by setLoadingShown on first use, so it may be null before that.
     */
    PopupWindow loadingPopup;

    private TextView titleView;

    /**
     * Index from the PLAY_INDEX extra, or -1 when the extra is missing.
     */
    protected int playIndex;

    private ImageButton deviceButton;

    protected ImageButton pushButton;

    private RelativeLayout otherDevicesContainer;

    /**
     * Created by initVolumePanel during initViews, which runs before any setVolumePanelShown call.
     */
    PopupWindow volumePanel;

    private ViewGroup controlBarTop;

    private ViewGroup controlBarBottom;

    SeekBar progressBar;

    VideoSurface videoSurface;

    private RelativeLayout controlBar;

    ServiceHelper serviceHelper;

    MediaPlayerManager player;

    /**
     * Set only by playFromIntent; onDestroy clears it if set.
     */
    private List playList;

    boolean initialized = true;

    /**
     * Play state captured by onPause for local playback; onResume restarts playback only when it
     * is 2, and then resets it to -1.
     */
    int originalPlayState = -1;

    /**
     * onResume restarts paused local playback only while this is false.
     */
    boolean pendingResume = true;

    /**
     * Mirrors the last value passed to setControlsVisible.
     */
    boolean controlsShown = true;

    long startTime = System.currentTimeMillis();

    private TextView pushNameView;

    /**
     * Receives numbered messages: 1 for time updates, 3 scheduled 5000 ms after controls show, 4
     * after the volume panel opens, 2 after loading shows, 6 for delayed updates.
     */
    Handler handler = new PlayerProgressHandler(this);

    /**
     * Added to the surface holder in initViews and removed in onDestroy.
     */
    private SurfaceHolder.Callback surfaceCallback = new PlayerSurfaceCallback(
            this);

    /**
     * One listener instance is shared by the surface, the control bars and the container.
     */
    private View.OnTouchListener touchListener = new PlayerTouchListener(this);

    /**
     * Handed to ServiceHelper in initViews.
     */
    private GestureListener serviceCallback = new VideoPlayerGestureListener(this);

    private SeekBarChangeListener volumeChangeListener = new PlayerSeekListener(
            this);

    private SeekBar.OnSeekBarChangeListener progressChangeListener = new PlayerSeekBarListener(
            this);

    /**
     * Removing pending message 1 before sending keeps at most one queued, so repeated calls from
     * updatePlayState do not stack updates.
     */
    private void startTimeUpdates() {
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    private void stopTimeUpdates() {
        handler.removeMessages(1);
    }

    /**
     * Only state 2 counts; in states 3 and 5, which updatePlayState shows with a pause icon,
     * onButtonClick still calls play2.
     */
    private boolean isPlaying() {
        return player.getPlayState(3, deviceId) == 2;
    }

    /**
     * Has a side effect: a null id is logged and replaced with "-1", so later calls treat it as
     * local.
     */
    final boolean isLocalDevice() {
        if (deviceId == null) {
            LogUtil.error("IShare.Player.NativePlayerActivity", "device id is null.");
            deviceId = "-1";
        }
        return "-1".equals(deviceId);
    }

    /**
     * Sets the push or pull icon and the device views from deviceId, then picks the play icon by
     * state. States 2, 3 and 5 show pause and start time updates, 0 and 1 show play and stop them,
     * and any other state, such as -1, leaves icon and updates unchanged.
     */
    final void updatePlayState() {
        LogUtil.verbose("IShare.Player.NativePlayerActivity", "updatePlayState");

        if (isLocalDevice()) {
            pushButton.setImageResource(DrawableResources.common_push);
            otherDevicesContainer.setVisibility(View.INVISIBLE);
            deviceButton.setVisibility(View.INVISIBLE);
        } else {
            pushButton.setImageResource(DrawableResources.common_pull);
            otherDevicesContainer.setVisibility(View.VISIBLE);
            deviceButton.setVisibility(View.VISIBLE);
        }

        int state = player.getPlayState(3, deviceId);

        switch (state) {
            case 2:
            case 3:
            case 5:
                playButton.setImageResource(DrawableResources.video_pause_drawable);

                startTimeUpdates();
                break;

            case 1:
            case 0:
                playButton.setImageResource(DrawableResources.video_play_drawable);
                stopTimeUpdates();

                break;
        }
    }

    /**
     * Does nothing for local playback. For a remote id it looks up the renderer by integer key; a
     * missing renderer clears the label, otherwise the name is formatted into a string resource
     * and parsed as HTML so markup in that resource is rendered.
     */
    private void updatePushName() {
        LogUtil.verbose("IShare.Player.NativePlayerActivity", "updatePushName");
        if (!isLocalDevice()) {
            DeviceInfo renderer = (DeviceInfo) DeviceManager.getInstance().getDmrDevices().get(
                    Integer.valueOf(deviceId));
            if (renderer == null) {
                pushNameView.setText("");
            } else {
                if (!otherDevicesContainer.isShown()) {
                    otherDevicesContainer.setVisibility(View.VISIBLE);
                }

                Spanned temp = Html.fromHtml(getResources().getString(
                        AppStringResourceIds.videoplayer_filename, renderer.getName()));
                pushNameView.setText(temp);
            }
        }

    }

    final void refreshCurrentTitle() {
        int index = player.getCurrentIndex(3, deviceId);
        updateVideoTitle(index);
    }

    /**
     * Posts message 6 after 500 ms; any later setLoadingShown call removes it before it fires.
     */
    final void scheduleDelayedUpdate() {
        handler.sendEmptyMessageDelayed(6, 500);
    }

    /**
     * Resolves deviceId to a renderer and starts the item there from position 0; if no renderer
     * matches, it logs and returns with deviceId unchanged.
     */
    private void playAtIndex(int index) {
        DeviceInfo device = (DeviceInfo) DeviceManager.getInstance().getDmrDevices().get(
                Integer.valueOf(deviceId));
        if (device == null) {
            LogUtil.warn("IShare.Player.NativePlayerActivity", "renderer not found: " + deviceId);
            return;
        }
        switchToDevice(device, index, 0);
    }

    private void playFromIntent(Intent intent) {
        String dataString = intent.getDataString();
        String videoPath = Uri.decode(dataString);
        if (videoPath.startsWith("file://")) {
            videoPath = videoPath.substring(7);
        } else if (videoPath.startsWith("content://")) {
            ContentResolver contentResolver = getContentResolver();
            Uri originalUri = Uri.parse(dataString);
            Cursor cursor = contentResolver.query(originalUri, new String[] {
                    "_id", "_data"
            }, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                videoPath = cursor.getString(1);
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        LogUtil.verbose("IShare.Player.NativePlayerActivity", "filePath-----" + "$" + videoPath);
        List<PlayListItemInfo> playListTemp = new ArrayList<PlayListItemInfo>();
        List<DLNAMediaInfo> videos = MediaStoreHelper.getVideosByPath(this, videoPath);
        if (videos != null && videos.size() > 0) {
            PlayListItemInfo playListItem = MediaInfoUtils.toPlayListItem(videos.get(0));
            playListTemp.add(playListItem);
            // This same list object is handed to pushMediaList and cleared in onDestroy.
            playList = playListTemp;
            player.pushMediaList(1, "-1", 0, playListTemp);
        } else {
            AppContextHolder.showToast(AppStringResourceIds.play_error_dlg_msg_3,
                    Toast.LENGTH_SHORT);
            LogUtil.warn("IShare.Player.NativePlayerActivity", "dmr wrong!!!finish-----");
            finish();
        }
    }

    /**
     * Handles result codes for local playback. 0 schedules a delayed update, -51, -52, -53 and -55
     * show the top alert, -1 toasts and finishes, and every other code toasts when a message
     * resource exists (errorMessageRes returns -1 when none does).
     */
    void handleLocalBroadcast(Bundle extra) {
        int resultCode = extra.getInt("BROADCAST_EXTRA_INFO");
        int resId = 0;
        switch (resultCode) {
            case 0:
                scheduleDelayedUpdate();

                break;
            case -50:
            case -5:
            case -7:
            case -6:
                resId = DeviceSelector.errorMessageRes(resultCode, 3, true);
                if (resId != -1) {
                    showToastRes(resId, Toast.LENGTH_SHORT);
                }
                break;
            case -51:
            case -52:
            case -53:
            case -55:
                showTopAlert(DeviceSelector.errorMessageRes(resultCode, 3, true));
                break;
            case -1:
                resId = DeviceSelector.errorMessageRes(resultCode, 3, true);
                if (resId != -1) {
                    showToastRes(resId, Toast.LENGTH_SHORT);
                }
                finish();
                break;
            default:
                resId = DeviceSelector.errorMessageRes(resultCode, 3, true);
                if (resId != -1) {
                    showToastRes(resId, Toast.LENGTH_SHORT);
                }
                break;

        }

        // Runs after the switch, so -50, -7 and -6 both toast and show the push tip, while -5 only
        // toasts.
        if (resultCode == -50 || resultCode == -7 || resultCode == -6) {
            showPushTip();
        }
    }

    /**
     * Moves playback of the current list to another renderer at the given index and seek position,
     * then refreshes the renderer name.
     */
    void switchToDevice(DeviceInfo device, int index, int seek) {
        setLoadingShown(false);
        LogUtil.verbose("IShare.Player.NativePlayerActivity", "processPlayToOtherDevice   +  is locale: "
                + isLocalDevice());

        // Must be read before deviceId is reassigned, since it fetches the list of the renderer
        // being left.
        List temp = player.getPlayList(deviceId, 3);

        // Copy the id before reassigning it: stop must reach the renderer being left, while
        // the calls that follow need the new id.
        String oldDeviceId = new String(deviceId);
        // Builds the string form of the new renderer's id; updatePushName later parses it back
        // with Integer.valueOf.
        deviceId = "" + device.getDeviceId();
        player.stop(3, false, oldDeviceId);

        player.pushMediaList(1, deviceId, index, temp);
        player.playItem(index, seek, 3, deviceId);

        updatePushName();
    }

    /**
     * Forwards to showTopAlert; each call* method below likewise forwards to one instance method
     * of the given activity.
     */
    static void callShowTopAlert(NativePlayerActivity activity, int resId) {
        activity.showTopAlert(resId);
    }

    static void callOnEmptyBroadcast(NativePlayerActivity activity, Bundle extra) {
        activity.onEmptyBroadcast(extra);
    }

    static void callSwitchToDevice(NativePlayerActivity activity, DeviceInfo device, int index, int seek) {
        activity.switchToDevice(device, index, seek);
    }

    /**
     * Opens the device picker; the flags pass through unchanged and PlayerRendererListener
     * receives the choice.
     */
    void playToOtherDevice(boolean renewFlag, boolean keepPlaying) {
        LogUtil.verbose("IShare.Player.NativePlayerActivity", "playToOtherDevice");

        DeviceSelector.showDevicePickerWithCallback(this, renewFlag, keepPlaying,
                new PlayerRendererListener(this));
    }

    /**
     * Moves playback back to this device at the same item and position. Called through
     * switchToLocale, playFlag is keepList and newRenderer is false. An index of -1 or one past
     * the list returns early and leaves deviceId on the remote renderer; a null list skips the
     * size check and is pushed as it is.
     */
    private void processLocalPlayback(boolean playFlag, boolean renewFlag,
            boolean newRenderer) {
        LogUtil.verbose("IShare.Player.NativePlayerActivity", "processPlayToLocale");

        // Read before deviceId is switched. It is passed to playItem where switchToDevice passes
        // its seek value.
        int position = player.getCurrentPosition(3, deviceId);
        int index = player.getCurrentIndex(3, deviceId);
        List items = player.getPlayList(deviceId, 3);

        if (index == -1 || (items != null && index >= items.size())) {
            return;
        }
        // Only with playFlag true is the old renderer stopped; handleRemoteBroadcast passes false,
        // so it switches without a stop call.
        if (playFlag) {
            player.stop(3, newRenderer, deviceId);
        }

        deviceId = "-1";

        player.pushMediaList(1, deviceId, index, items);
        player.playItem(index, position, 3, deviceId);

        // Applies the same local look that updatePlayState sets when deviceId is "-1".
        pushButton.setImageResource(DrawableResources.common_push);
        otherDevicesContainer.setVisibility(View.INVISIBLE);
        deviceButton.setVisibility(View.INVISIBLE);

    }

    /**
     * Shows the item name at index i of the current device's list; an index of -1, an out-of-range
     * index or a null list leaves the title unchanged.
     */
    private void updateVideoTitle(int i) {
        LogUtil.verbose("IShare.Player.NativePlayerActivity", "updateVideoTitle");
        List ptemp = player.getPlayList(deviceId, 3);
        if (i == -1 || (ptemp != null && i >= ptemp.size())) {
            return;
        }

        if (ptemp != null) {
            String title = ((PlayListItemInfo) ptemp.get(i)).getItemName();
            titleView.setText(title);
        }

    }

    /**
     * Handles result codes for remote playback. -50, -5, -7, -6, -4 and -2 show the alert and fall
     * back to local playback, -51, -52, -53 and -55 only alert, and -1 toasts and finishes. Unlike
     * handleLocalBroadcast, 0 refreshes the renderer name and any other code is ignored.
     */
    void handleRemoteBroadcast(Bundle extra) {
        int resultCode = extra.getInt("BROADCAST_EXTRA_INFO");
        switch (resultCode) {
            case 0:
                updatePushName();

                break;
            case -50:
            case -5:
            case -7:
            case -6:
            case -4:
            case -2:
                showTopAlert(DeviceSelector.errorMessageRes(resultCode, 3, false));
                switchToLocale(false, true);
                break;
            case -51:
            case -52:
            case -53:
            case -55:
                showTopAlert(DeviceSelector.errorMessageRes(resultCode, 3, false));
                break;
            case -1: {
                int resId = DeviceSelector.errorMessageRes(resultCode, 3, false);
                if (resId != -1) {
                    showToastRes(resId, Toast.LENGTH_SHORT);
                }
                finish();
            }
                break;
            default:
                break;
        }

    }

    static void callHandleLocalBroadcast(NativePlayerActivity activity, Bundle extra) {
        activity.handleLocalBroadcast(extra);
    }

    static void callSetControlsVisible(NativePlayerActivity activity, boolean visible) {
        activity.setControlsVisible(visible);
    }

    static void callPlayToOtherDevice(NativePlayerActivity activity, boolean renewFlag, boolean keepPlaying) {
        activity.playToOtherDevice(renewFlag, keepPlaying);
    }

    void onEmptyBroadcast(Bundle extra) {
    }

    static void callHandleRemoteBroadcast(NativePlayerActivity activity, Bundle extra) {
        activity.handleRemoteBroadcast(extra);
    }

    /**
     * Opens the device picker without the renewFlag argument; DeviceSelectCallback carries
     * systemFlag to the choice.
     */
    private void playToLocalDevice(boolean systemFlag, boolean keepPlaying) {
        LogUtil.verbose("IShare.Player.NativePlayerActivity", "playToLocaleDevice");

        DeviceSelector.showDevicePicker(this, keepPlaying, new DeviceSelectCallback(
                this, systemFlag));

    }

    /**
     * Ignores -1, which errorMessageRes yields when it has no message; the alert view is looked up
     * once and cached.
     */
    void showTopAlert(int resId) {
        if (resId != -1) {
            if (topAlertView == null) {
                topAlertView = (TopAlertMessageRL) findViewById(ViewIds.top_alert_rl);
            }
            topAlertView.setAlertText(resId);
            topAlertView.show();
        }
    }

    /**
     * Animates the top and bottom bars in or out without changing their visibility; fillAfter
     * keeps each bar at the animation's end position. Message 3 is always removed first, and is
     * queued again 5000 ms later only when showing. Hiding also closes the volume panel.
     */
    void setControlsVisible(boolean visible) {
        controlsShown = visible;

        Animation controlTopAMA, controlBottomAMA;
        handler.removeMessages(3);
        if (visible) {
            controlTopAMA = AnimationUtils.loadAnimation(this,
                    AnimRes.slide_down_in);
            controlBottomAMA = AnimationUtils.loadAnimation(this,
                    AnimRes.slide_up_in);
            controlTopAMA.setFillEnabled(true);
            controlBottomAMA.setFillEnabled(true);
            controlTopAMA.setFillAfter(true);
            controlBottomAMA.setFillAfter(true);
            controlBarTop.startAnimation(controlTopAMA);
            controlBarBottom.startAnimation(controlBottomAMA);
            handler.sendEmptyMessageDelayed(3, 5000l);

        } else {
            setVolumePanelShown(false);
            controlTopAMA = AnimationUtils.loadAnimation(this,
                    AnimRes.slide_up_out);
            controlBottomAMA = AnimationUtils.loadAnimation(this,
                    AnimRes.slide_down_out);

            controlTopAMA.setFillEnabled(true);
            controlBottomAMA.setFillEnabled(true);
            controlTopAMA.setFillAfter(true);
            controlBottomAMA.setFillAfter(true);
            controlBarTop.startAnimation(controlTopAMA);
            controlBarBottom.startAnimation(controlBottomAMA);

        }

    }

    final void switchToLocale(boolean keepList, boolean keepPlaying) {
        processLocalPlayback(keepList, keepPlaying, false);
    }

    /**
     * Opening refreshes the bar from the player's volume and queues message 4 for 2500 ms later,
     * replacing any pending one; calls that match the current state do nothing.
     */
    final void setVolumePanelShown(boolean show) {
        if (show) {
            if (!volumePanel.isShowing()) {
                handler.removeMessages(4);
                volumePanel.showAsDropDown(findViewById(ViewIds.videoplayer_volume_panel_anchor));
                volumeBar.setProgress(player.getVolume(3, deviceId));
                handler.sendEmptyMessageDelayed(4, 2500);
            }
        } else if (volumePanel.isShowing()) {
            volumePanel.dismiss();
        }
    }

    /**
     * The popup holds a bare ProgressBar sized square from a dimension and takes no touches. Every
     * call removes pending message 6, so showing or hiding loading cancels a scheduled delayed
     * update. Showing queues message 2 for 10000 ms later; hiding does not remove it.
     */
    final void setLoadingShown(boolean show) {
        if (loadingPopup == null) {
            int width = getResources().getDimensionPixelSize(
                    DimenIds.video_player_progress_dialog_size);
            loadingPopup = new PopupWindow(new ProgressBar(this), width, width,
                    false);
            loadingPopup.setOutsideTouchable(true);
            loadingPopup.setFocusable(false);
            loadingPopup.setTouchable(false);
        }

        LogUtil.verbose("IShare.Player.NativePlayerActivity", "show loading dialog:  " + show);
        handler.removeMessages(6);
        if (show) {
            if (!loadingPopup.isShowing()) {
                loadingPopup.showAtLocation(getWindow().getDecorView(),
                        Gravity.CENTER, 0, 0);
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, 10000);
            }

        } else if (loadingPopup.isShowing()) {
            loadingPopup.dismiss();
        }
    }

    /**
     * Must run before any method that touches these fields; onCreate calls it first.
     */
    private void initViews() {
        setContentView(LayoutIds.activity_native_player_layout);
        serviceHelper = new ServiceHelper(this, serviceCallback);

        videoSurface = (VideoSurface) findViewById(ViewIds.video_surface);
        deviceButton = (ImageButton) findViewById(ViewIds.videoplayer_showDevices);
        playButton = (ImageButton) findViewById(ViewIds.videoplayer_imageview_play);
        titleView = (TextView) findViewById(ViewIds.videoplayer_textview_filename);
        playerContainer = (LinearLayout) findViewById(ViewIds.videoplayer_container);
        totalTimeView = (TextView) findViewById(ViewIds.videoplayer_textview_total_time);
        pushNameView = (TextView) findViewById(ViewIds.videoplayer_textview_video_text);
        currentTimeView = (TextView) findViewById(ViewIds.videoplayer_textview_current_time);
        volumeButton = (ImageButton) findViewById(ViewIds.videoplayer_imageview_control_volume);
        pushButton = (ImageButton) findViewById(ViewIds.videoplayer_imageview_play_to_other_device);
        otherDevicesContainer = (RelativeLayout) findViewById(ViewIds.videoplayer_other_devices_container);
        progressBar = (SeekBar) findViewById(ViewIds.videoplayer_seekbar_progress_bar);
        controlBar = (RelativeLayout) findViewById(ViewIds.videoplayer_relativelayout_control_bar);
        controlBarTop = (ViewGroup) findViewById(ViewIds.lay_controlBarTop);
        controlBarBottom = (ViewGroup) findViewById(ViewIds.lay_controlBarBottom);
        pushTipLayout = (RelativeLayout) findViewById(ViewIds.push_tv_tip_layout);
        videoSurface.setAutoRotateEnabled(false);
        videoSurface.getHolder().addCallback(surfaceCallback);

        videoSurface.setOnTouchListener(touchListener);
        controlBar.setOnTouchListener(touchListener);
        controlBarTop.setOnTouchListener(touchListener);
        controlBarBottom.setOnTouchListener(touchListener);
        playerContainer.setOnTouchListener(touchListener);

        progressBar.setOnSeekBarChangeListener(progressChangeListener);

        initVolumePanel();

    }

    void prepareState() {
    }

    static void callStartFromIntent(NativePlayerActivity activity) {
        activity.startFromIntent();
    }

    /**
     * Registers one receiver for twelve actions covering buffering, completion, errors, item and
     * state changes, preemption, volume and service start; onDestroy unregisters it.
     */
    private void registerPlaybackReceiver() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PLAY_BUFFER_UPDATE_LOCAL_VIDEO");
        intentFilter.addAction("PLAY_COMPLETE_LOCAL_VIDEO");
        intentFilter.addAction("PLAY_COMPLETE_REMOTE_VIDEO");
        intentFilter.addAction("PLAY_ERROR_LOCAL_VIDEO");
        intentFilter.addAction("PLAY_ERROR_REMOTE_VIDEO");
        intentFilter.addAction("PLAY_ITEM_CHANGE_LOCAL_VIDEO");
        intentFilter.addAction("PLAY_ITEM_CHANGE_REMOTE_VIDEO");
        intentFilter.addAction("PLAY_STATE_CHANGE_LOCAL_VIDEO");
        intentFilter.addAction("PLAY_STATE_CHANGE_REMOTE_VIDEO");
        intentFilter.addAction("VIDEO_DMR_PREEMPTED");
        intentFilter.addAction("VIDEO_DMR_VOLUME_UPDATE");
        intentFilter.addAction("PLAYER_SERVICE_START");

        receiverFilter = intentFilter;

        playbackReceiver = new VideoPlayerBroadcastReceiver(this);
        registerReceiver(playbackReceiver, receiverFilter);

    }

    /**
     * The panel's close button and slider are wired here; the popup takes touches and outside
     * touches but never takes focus.
     */
    private void initVolumePanel() {
        final View view = View.inflate(this, LayoutIds.activity_native_player_volume_layout, null);
        view.findViewById(ViewIds.videoplayer_verticalseekbar_volume_close).setOnClickListener(
                new HideVolumePanelClickListener(this));
        volumeBar = (com.huawei.android.ttshare.ui.view.SeekBar) view
                .findViewById(ViewIds.videoplayer_verticalseekbar_volume);
        volumeBar.setOnSeekBarChangeListener(volumeChangeListener);
        volumePanel = new PopupWindow(view, getResources().getDimensionPixelSize(
                DimenIds.video_player_volume_panel_width), getResources()
                .getDimensionPixelSize(DimenIds.video_player_volume_panel_height), true);
        volumePanel.setTouchable(true);
        volumePanel.setFocusable(false);
        volumePanel.setOutsideTouchable(true);
    }

    /**
     * Picks the target and item from the Intent in one of three ways. A data URI plays locally
     * from a one-item list. IS_FROM_PLAYING reattaches to whichever device serves video, mapping
     * "-2" to local. Otherwise PLAY_INDEX and CHOICED_DEVICE_ID are read, and a remote id starts
     * that index via playAtIndex.
     */
    private void startFromIntent() {
        originalPlayState = -1;
        Intent intent = getIntent();
        if (intent.getDataString() != null) {
            deviceId = "-1";
            playFromIntent(intent);
            refreshCurrentTitle();
        } else if (intent.getBooleanExtra("IS_FROM_PLAYING", false)) {
            LogUtil.verbose("IShare.Player.NativePlayerActivity",
                    "##### isPlaying  mode");
            deviceId = DeviceSelector.findDeviceIdForMediaType("video");
            if (deviceId.equals("-2")) {
                deviceId = "-1";
            }
            updatePushName();
            refreshCurrentTitle();
        } else {
            playIndex = intent.getIntExtra("PLAY_INDEX", -1);
            deviceId = intent.getStringExtra("CHOICED_DEVICE_ID");
            // A missing CHOICED_DEVICE_ID leaves deviceId null; this call turns it into "-1", so
            // that case counts as local.
            if (!isLocalDevice()) {
                playAtIndex(playIndex);
            }
            updateVideoTitle(playIndex);

        }
        LogUtil.verbose("IShare.Player.NativePlayerActivity",
                "requesIndex: " + playIndex + " ,mDeviceId " + deviceId);

        updatePlayState();
        // Remote playback starts time updates whatever state updatePlayState saw.
        if (!isLocalDevice()) {
            startTimeUpdates();
        }
    }

    /**
     * Picks the image tip or the text tip by locale. Only when the layout was not yet visible does
     * it also force the controls visible, cancel their 5000 ms hide message and dismiss loading.
     */
    private void showPushTip() {
        if (showPushTip) {
            if (LanguageUtils.isChineseLocale()) {
                ((ImageView) pushTipLayout.findViewById(ViewIds.push_tv_tips_img))
                        .setVisibility(View.VISIBLE);
                ((TextView) pushTipLayout.findViewById(ViewIds.push_tv_tips_text))
                        .setVisibility(View.GONE);
            } else {
                ((ImageView) pushTipLayout.findViewById(ViewIds.push_tv_tips_img))
                        .setVisibility(View.GONE);
                ((TextView) pushTipLayout.findViewById(ViewIds.push_tv_tips_text))
                        .setVisibility(View.VISIBLE);
            }
            if (pushTipLayout.getVisibility() != View.VISIBLE) {
                pushTipLayout.setVisibility(View.VISIBLE);
                setControlsVisible(true);
                handler.removeMessages(3);
                setLoadingShown(false);
            }
        }
    }

    private void hidePushTip() {
        if (pushTipLayout.getVisibility() == View.VISIBLE) {
            pushTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the pause icon before checking state. States 0, 5 and -1 start the current item from
     * seekPosition, state 1 resumes, and in any other state only the icon changes.
     */
    final void play2() {
        LogUtil.verbose("IShare.Player.NativePlayerActivity", "play()");

        playButton.setImageResource(DrawableResources.video_pause_drawable);

        int state = player.getPlayState(3, deviceId);
        if (state == 0
                || state == 5
                || state == -1) {
            LogUtil.verbose("IShare.Player.NativePlayerActivity", "call media play");
            player.playCurrent(seekPosition, 3, deviceId);

        } else if (state == 1) {

            LogUtil.verbose("IShare.Player.NativePlayerActivity", "call media resume");
            player.resume(3, deviceId);

        }
    }

    private void pause2() {
        LogUtil.verbose("IShare.Player.NativePlayerActivity", "pause()");

        playButton.setImageResource(DrawableResources.video_play_drawable);
        player.pause(3, deviceId);
    }

    /**
     * With a list of 3 items and index 2, the toast is shown instead of advancing; a null list
     * skips both checks and calls playNext.
     */
    final void playNext() {
        LogUtil.verbose("IShare.Player.NativePlayerActivity", "playNext");
        int index = player.getCurrentIndex(3, deviceId);
        List temp = player.getPlayList(deviceId, 3);
        if (index == -1 || (temp != null && index >= temp.size())) {
            return;
        }
        if (temp != null && index == temp.size() - 1) {
            showToastRes(AppStringResourceIds.common_the_last_video,
                    Toast.LENGTH_SHORT);
        } else {
            player.playNext();
        }
    }

    /**
     * Index 0 shows the first-video toast instead of moving back; negative or out-of-range indexes
     * return silently.
     */
    final void playPrevious() {
        LogUtil.verbose("IShare.Player.NativePlayerActivity", "playPrevious");
        int index = player.getCurrentIndex(3, deviceId);
        List temp = player.getPlayList(deviceId, 3);
        if (index < 0 || (temp != null && index >= temp.size())) {
            return;
        }
        if (index == 0) {
            showToastRes(AppStringResourceIds.common_the_first_video,
                    Toast.LENGTH_SHORT);
        } else {
            player.playPrevious();
        }
    }

    /**
     * Dispatches view clicks by id. The push button sends local playback to a picked renderer, or
     * brings remote playback back through the picker.
     */
    public void onButtonClick(View view) {
        int viewId = view.getId();
        if (viewId == ViewIds.videoplayer_imageview_back) {
            finish();
        } else if (viewId == ViewIds.videoplayer_imageview_control_volume) {
            setVolumePanelShown(true);
        } else if (viewId == ViewIds.videoplayer_showDevices) {
            LogUtil.verbose("IShare.Player.NativePlayerActivity", "begin switch device: " + deviceId);
            playToOtherDevice(false, true);
        } else if (viewId == ViewIds.videoplayer_imageview_play) {
            if (!isPlaying()) {
                play2();
            } else {
                pause2();
            }
        } else if (viewId == ViewIds.videoplayer_imageview_play_to_other_device) {
            if (isLocalDevice()) {
                playToOtherDevice(false, false);
            } else {
                playToLocalDevice(true, false);
            }
        } else if (viewId == ViewIds.push_tv_tip_layout) {
            hidePushTip();
        }
    }

    /**
     * Views and the receiver are set up before the player is fetched, so handlers reached during
     * connection find their views in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.verbose("IShare.Player.NativePlayerActivity", "onCreate");
        super.onCreate(savedInstanceState);

        // Records an analytics category entry for opening the player.
        Categories.recordWithExtra(Categories.shareCategory, Categories.inCategory, "进入视频播放器界面");

        initViews();

        prepareState();

        registerPlaybackReceiver();

        player = MediaPlayerManager.getInstance();

        // The receiver is registered before init is called, so broadcasts sent while connecting
        // can reach it. In the unconnected case startFromIntent otherwise runs through
        // callStartFromIntent.
        if (player.isPlayerConnected()) {
            startFromIntent();
        } else {
            player.init(this);
            setLoadingShown(true);
        }

        // When the service was not connected, deviceId is still null here; isLocalDevice sets it
        // to "-1", so the push animation runs.
        if (isLocalDevice()) {
            Animation showPushAnim = AnimationUtils.loadAnimation(this,
                    AnimRes.imageplayer_first_push_anim);
            pushButton.startAnimation(showPushAnim);
        }

    }

    /**
     * Hides both popups, stops only local playback (a remote renderer keeps playing), unregisters
     * the receiver and detaches the surface before the list is cleared.
     */
    @Override
    protected void onDestroy() {
        LogUtil.verbose("IShare.Player.NativePlayerActivity", "onDestroy");
        setVolumePanelShown(false);
        setLoadingShown(false);

        if (isLocalDevice()) {
            player.stop(3, false, "-1");
        }

        unregisterReceiver(playbackReceiver);
        videoSurface.getHolder().removeCallback(surfaceCallback);
        player.setDisplay((SurfaceView) null);

        if (playList != null) {
            playList.clear();
        }

        super.onDestroy();
    }

    /**
     * The state is read before pause2, because pausing changes it and onResume needs the earlier
     * value.
     */
    @Override
    protected void onPause() {
        LogUtil.verbose("IShare.Player.NativePlayerActivity", "onPause");
        if (isLocalDevice()) {
            originalPlayState = player.getPlayState(3, "-1");
            pause2();
        }

        super.onPause();
    }

    /**
     * Restores local playback only if it was in state 2 at pause time and pendingResume is false,
     * then queues message 3 for 5000 ms later.
     */
    @Override
    protected void onResume() {
        LogUtil.verbose("IShare.Player.NativePlayerActivity", "onResume");
        super.onResume();
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        LogUtil.verbose("IShare.Player.NativePlayerActivity",
                "mOriginalPlayState: " + originalPlayState + "  " + pendingResume);

        if (isLocalDevice() && originalPlayState == 2 && !pendingResume) {

            play2();
            originalPlayState = -1;
        }
        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, 5000);
    }

    @Override
    protected void onStop() {
        LogUtil.verbose("IShare.Player.NativePlayerActivity", "onStop");
        super.onStop();
    }

    /**
     * Left empty, so calls on this activity apply no transition animation.
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
    }

}
