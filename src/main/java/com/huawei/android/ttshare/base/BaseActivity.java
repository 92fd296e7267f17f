/*
 * Base activity that the app's screens extend to share toast and dialog helpers, share-result
 * handling, transition animations and lifecycle bookkeeping. Lifecycle methods register the
 * activity with the application holder and publish it as AppState's share callback while it is
 * resumed. Except for LoadingActivity, it also listens for connection events between onStart and
 * onStop. When the app leaves the foreground, onStop hides the player view and may show a playback
 * notification. onRetry and onStart open the DLNA-service-changing dialog, whose buttons
 * ShareDialogListener handles.
 */
package com.huawei.android.ttshare.base;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.huawei.android.ttshare.AnimRes;
import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.app.AppContextHolder;
import com.huawei.android.ttshare.data.PreferenceStore;
import com.huawei.android.ttshare.event.ConnectionListener;
import com.huawei.android.ttshare.event.EventDispatcher;
import com.huawei.android.ttshare.receiver.ShareCallback;
import com.huawei.android.ttshare.wifi.WifiState;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.ui.LoadingActivity;
import com.huawei.android.ttshare.ui.device.DmrListPopupWindow;
import com.huawei.android.ttshare.util.CacheUtils;
import com.huawei.android.ttshare.util.DeviceSelector;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.notification.NotificationHelper;
import com.huawei.common.library.custom.popup.AlertDialogHelper;
import com.huawei.common.library.custom.popup.DialogActionListener;

import java.util.List;

/**
 * <ul>
 *  <li>The base class for other activities in IShare application.</li>
 *  <Li>It provides a common way and method used in other activities.</Li>
 * </ul>
 * 
 */
public class BaseActivity extends FragmentActivity implements ConnectionListener, ShareCallback {

    private final String tag = "IShare.BaseActivity";
    protected AlertDialogHelper progressDialog;
    private Toast toast;
    /**
     * True between onResume and onPause.
     */
    public boolean resumed = false;
    private ActivityManager activityManager = null;
    /**
     * Once startActivity, startActivityForResult or finish has applied a transition, this stops
     * the others from applying one until onPause resets it.
     */
    private boolean finishing = false;
    private boolean transitionEnabled = true;
    /**
     * WifiState singleton; ShareDialogListener also uses it to record the current BSSID.
     */
    WifiState dlnaController = WifiState.getInstance();

    @Override
    public void onConnected() {

    }

    /**
     * Reuses a single Toast so that a new message replaces the one on screen instead of queueing
     * behind it. A Looper is prepared only when the first Toast is created on a thread that has
     * none, because creating a Toast needs one.
     */
    public void showToastRes(int text, int duration) {
        if (toast != null) {
            toast.setText(text);
            toast.setDuration(duration);
        } else {

            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            toast = Toast.makeText(getContext(), text, duration);
        }
        toast.show();
    }

    /**
     * Handles the share response code. Code 0 means success: it shows the success toast and queues
     * uploads on a new SharingRunnable thread, which clears the caches afterwards. Codes 1, 2, 3
     * and 5 show their own error toast and clear image caches at once. Every handled code calls
     * onAfterShare; any other code, such as 4, is ignored.
     */
    @Override
    public void onResult(int responseType, Intent data) {
        LogUtil.info(tag, "responseType:" + responseType);
        if (responseType == 0) {
            showToast(getResources().getString(AppStringResourceIds.sent_share_success), Toast.LENGTH_LONG);
            // Upload queueing runs on a new thread rather than the caller's.
            new Thread(new SharingRunnable(this)).start();
            onAfterShare();
        } else if (1 == responseType) {
            LogUtil.info(tag, "receiver is not huawei account");
            showToastRes(AppStringResourceIds.check_receiver, Toast.LENGTH_LONG);
            onAfterShare();
            CacheUtils.clearImageCaches();
        } else if (5 == responseType) {
            LogUtil.info(tag, "check receiver failure");
            showToastRes(AppStringResourceIds.check_receiver_faulure, Toast.LENGTH_LONG);
            onAfterShare();
            CacheUtils.clearImageCaches();
        } else if (3 == responseType) {
            LogUtil.info(tag, "share failure");
            showToastRes(AppStringResourceIds.share_failure, Toast.LENGTH_LONG);
            onAfterShare();
            CacheUtils.clearImageCaches();
        } else if (2 == responseType) {
            LogUtil.info(tag, "create folder failure");
            showToastRes(AppStringResourceIds.create_folder_failure, Toast.LENGTH_LONG);
            onAfterShare();
            CacheUtils.clearImageCaches();
        }
    }

    /**
     * The dialog is created on first use and then reused; each call replaces its message and
     * button listener before showing it.
     */
    protected void showDialog(int title, DialogActionListener listener) {
        if (progressDialog == null) {
            progressDialog = new AlertDialogHelper(getContext());
        }
        progressDialog.setMessage(getContext().getString(title));
        progressDialog.setListener(listener);
        progressDialog.show();
    }

    /**
     * Uses the same Toast reuse as showToastRes but prepares no Looper, so the first call must
     * come from a thread that has one.
     */
    public void showToast(String text, int len) {
        if (toast != null) {
            toast.setText(text);
            toast.setDuration(len);
        } else {
            toast = Toast.makeText(getContext(), text, len);
        }
        toast.show();
    }

    @Override
    public void onDisconnected() {

    }

    public void setTransitionEnabled(boolean transitionEnabled) {
        this.transitionEnabled = transitionEnabled;
    }

    /**
     * One listener per activity, shared by the dialogs opened from onRetry and onStart.
     */
    private final DialogActionListener dlnaListener = new ShareDialogListener(this);

    @Override
    public void onRetry() {
        // The dialog appears only when DLNA is ready and the "share_on_off" preference is on,
        // which it is by default.
        if (AppState.isDlnaReady() && PreferenceStore.getInstance().getBoolean("share_on_off", true)) {
            showDialog(AppStringResourceIds.dlna_service_changing, dlnaListener);
        }
    }

    /**
     * Check whether transition of animation is enabled
     * @return flag, true if enabled, false otherwise
     */
    public boolean isTransitionEnabled() {
        return transitionEnabled;
    }

    @Override
    public void finish() {
        // Applied before super.finish, so a fullscreen portrait window drops fullscreen as it
        // closes.
        applyFullscreenFlag();
        super.finish();
        // The exit animation runs only if no transition has been applied since the last onPause.
        if (!finishing) {
            overrideExitAnimation();
            finishing = true;
        }
    }

    public Context getContext() {
        return this;
    }

    /**
     * please override this method to release resources.
     */
    protected void onReleaseResources() {
        // Please override this method to release resources.
    }

    protected void overrideEnterAnimation() {
        overridePendingTransition(AnimRes.activity_push_left_in, AnimRes.activity_push_left_out);
    }

    protected void overrideExitAnimation() {
        overridePendingTransition(AnimRes.activity_push_right_in, AnimRes.activity_push_right_out);
    }

    protected boolean isFullscreen() {
        // Tests the FLAG_FULLSCREEN bit in the window's current attributes.
        return ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    protected void applyFullscreenFlag() {
        // Fullscreen windows in landscape are left as they are.
        if (isFullscreen() && getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    protected void initDisplayMetrics() {
        // Only the first activity to get here measures the screen; later ones reuse the values in
        // AppState, so a rotation does not refresh them.
        if (AppState.screenWidth == 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            AppState.screenWidth = displayMetrics.widthPixels;
            AppState.screenHeight = displayMetrics.heightPixels;
            AppState.screenDensityDpi = displayMetrics.densityDpi;
            AppState.screenDensity = displayMetrics.density;
        }
    }

    /**
     * Hook that onResult calls after every handled response code; it does nothing by default.
     */
    protected void onAfterShare() {
    }

    private DmrListPopupWindow shareDialog;

    public DmrListPopupWindow getShareDialog() {
        return shareDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ((AppContextHolder) getApplication()).addActivity(this);
        initDisplayMetrics();
        // Each activity gets its own renderer popup; onStop dismisses it if it is showing.
        shareDialog = new DmrListPopupWindow(this);
    }

    @Override
    protected void onDestroy() {
        // Subclasses release their resources before the activity is removed from the application's
        // list.
        onReleaseResources();
        ((AppContextHolder) getApplication()).removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
        AppState.setPaused(false);
        // Clearing the callback means getActiveListener returns null until another BaseActivity
        // resumes.
        AppState.setActiveListener(null);
        // Resets the guard so that the next navigation can play its transition again.
        finishing = false;
    }

    @Override
    protected void onResume() {
        resumed = true;
        AppState.setPaused(true);
        AppState.setActiveListener(this);
        super.onResume();
        // Restores the player view that onStop hid while the app was in the background, then
        // clears the flag so this happens only once.
        if (AppState.showPlayerView && AppState.playerView != null) {
            AppState.playerView.setVisibility(View.VISIBLE);
            AppState.showPlayerView = false;
        }
        // Returning to the foreground removes the playback notification.
        NotificationHelper.getInstance(this).cancelPlayback();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // LoadingActivity does not listen for connection events and gets no dialog on start.
        if (!(this instanceof LoadingActivity)) {
            EventDispatcher.getInstance().addConnectionListener(this);
            if (AppState.isDlnaReady() && dlnaController.isWifiChanged()) {
                // Opens the dialog only when none exists, it is not showing, or it is showing a
                // different message, so the same dialog is not stacked twice.
                if (progressDialog == null || !progressDialog.isShowing()
                        || !progressDialog.getMessage().equals(getContext().getString(AppStringResourceIds.dlna_service_changing))) {
                    showDialog(AppStringResourceIds.dlna_service_changing, dlnaListener);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!(this instanceof LoadingActivity)) {
            EventDispatcher.getInstance().removeConnectionListener(this);
        }
        boolean showNoti = false;
        // The renderer popup is closed on every stop, in the foreground or not.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        // The rest runs only when the user left the app (its process is no longer in the
        // foreground); the task list only shows this app's own tasks.
        if (!AppContextHolder.isAppForeground()) {
            if (AppState.playerView != null && AppState.playerView.isShown()) {
                AppState.playerView.setVisibility(View.INVISIBLE);
                AppState.showPlayerView = true;
            }
            // The notification is considered only while items are in the playing list and an audio
            // device is found.
            List playingList = MediaPlayerManager.getInstance().getPlayingItems();
            if (playingList != null && !playingList.isEmpty()) {
                String deviceId = DeviceSelector.findDeviceIdForMediaType("audio");
                if (!deviceId.equals("-2")) {
                    // Reads the play state of the audio device. A notification is shown only if the
                    // returned state is 2 or 3 and the playing list is non-empty, and all others
                    // are cancelled first.
                    int currentPlayState = MediaPlayerManager.getInstance().getPlayState(2, deviceId);
                    if (currentPlayState == 2 || currentPlayState == 3) {
                        if (MediaPlayerManager.getInstance().getPlayingItems().size() != 0) {
                            showNoti = true;
                        }
                    }
                    if (showNoti) {
                        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        // All of the app's notifications are cancelled before the playback one is
                        // shown.
                        nm.cancelAll();
                        LogUtil.info(tag, "updateMusicNotification-----onPause");
                        NotificationHelper.getInstance(getApplicationContext()).showPlayback(showNoti, deviceId);
                    } else {
                        // Any other play state removes the playback notification.
                        NotificationHelper.getInstance(getApplicationContext()).cancelPlayback();
                    }
                }

            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        applyFullscreenFlag();
        super.startActivity(intent);
        // The enter animation plays only when transitions are enabled and none has been applied
        // since the last onPause.
        if (!finishing && transitionEnabled) {
            overrideEnterAnimation();
            finishing = true;
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        applyFullscreenFlag();
        super.startActivityForResult(intent, requestCode);
        if (!finishing && transitionEnabled) {
            overrideEnterAnimation();
            finishing = true;
        }
    }
}
