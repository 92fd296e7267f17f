/*
 * Keeps the media player activity in step with player broadcasts, dispatching on the intent action
 * string. Error actions read an int BROADCAST_EXTRA_INFO, where 0 refreshes the UI and closes the
 * dialog. Completion reads a boolean under the same key. Item and state changes refresh the UI,
 * and renderer volume and preemption actions update the volume bar or fall back from the device.
 * Several branches reset isRemotePlaying to false and deviceId to "-1", the value the volume
 * branch treats as no remote device.
 */
package com.huawei.android.ttshare.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.util.DeviceSelector;
import com.huawei.android.ttshare.util.LogUtil;

class PlayerStateReceiver extends BroadcastReceiver {
    final MediaPlayerActivity activity;

    PlayerStateReceiver(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.info("IShare.MediaPlayerActivity", "onReceive-----$" + action);
        if (action.equals("PLAY_ERROR_LOCAL_AUDIO")) {
            int errorCode = intent.getExtras().getInt("BROADCAST_EXTRA_INFO");
            // Zero returns early, so no alert is shown and no state is reset.
            if (errorCode == 0) {
                this.activity.refreshUI();
                this.activity.dismissProgressDialog();
                return;
            }
            int errorMessageRes = DeviceSelector.errorMessageRes(errorCode, 2, true);
            // A result of 0 or less means no message exists for that code, so no alert is shown.
            if (errorMessageRes > 0) {
                this.activity.showAlert(errorMessageRes);
            }
        } else if (action.equals("PLAY_ERROR_REMOTE_AUDIO")) {
            int errorCode = intent.getExtras().getInt("BROADCAST_EXTRA_INFO");
            if (errorCode == 0) {
                this.activity.refreshUI();
                this.activity.dismissProgressDialog();
                return;
            }
            // Same lookup as the local branch, with the last argument false for remote.
            int errorMessageRes = DeviceSelector.errorMessageRes(errorCode, 2, false);
            if (errorMessageRes > 0) {
                this.activity.showAlert(errorMessageRes);
            }
            // Codes can hit several checks; for example, -50 both saves the playback state and
            // dismisses the dialog.
            if (errorCode == -2 || errorCode == -4 || errorCode == -5 || errorCode == -50 || errorCode == -7) {
                this.activity.savePlaybackState();
            }
            if (errorCode == -50 || errorCode == -52 || errorCode == -53) {
                this.activity.dismissProgressDialog();
            }
            // finish does not leave onReceive, so the reset below still runs for -1.
            if (errorCode == -1) {
                this.activity.finish();
            }
            // Every nonzero remote error ends here, dropping back to local with deviceId "-1".
            this.activity.isRemotePlaying = false;
            this.activity.deviceId = "-1";
        } else if (action.equals("PLAY_COMPLETE_LOCAL_AUDIO") || action.equals("PLAY_COMPLETE_REMOTE_AUDIO")) {
            // Only a true extra advances. getPlayMode returning 0 ends the playlist and finishes the
            // activity; any other value plays the next item.
            if (intent.getExtras().getBoolean("BROADCAST_EXTRA_INFO")) {
                if (MediaPlayerManager.getInstance().getPlayMode(this.activity.getPlayerType(), this.activity.deviceId) == 0) {
                    MediaPlayerManager.getInstance().stop(this.activity.getPlayerType(), false, this.activity.deviceId);
                    LogUtil.info("IShare.MediaPlayerActivity", "Playlist completed, finish-----");
                    this.activity.finish();
                    return;
                } else {
                    // The next item plays through the same call that the next button uses, with
                    // the second argument false.
                    this.activity.playNextOrPrevious(true, false);
                    return;
                }
            }
            return;
        } else if (action.equals("PLAY_ITEM_CHANGE_LOCAL_AUDIO") || action.equals("PLAY_ITEM_CHANGE_REMOTE_AUDIO")) {
            // The UI is refreshed, then the playback UI is reset, then the dialog closes.
            this.activity.refreshUI();
            this.activity.resetPlaybackUI();
            this.activity.dismissProgressDialog();
        } else if (action.equals("PLAY_STATE_CHANGE_LOCAL_AUDIO") || action.equals("PLAY_STATE_CHANGE_REMOTE_AUDIO")) {
            // playIndex is re-read from the manager before refreshUI runs.
            this.activity.playIndex = MediaPlayerManager.getInstance().getCurrentIndex(this.activity.getPlayerType(), this.activity.deviceId);
            this.activity.refreshUI();
            this.activity.dismissProgressDialog();
        } else if (action.equals("AUDIO_DMR_VOLUME_UPDATE")) {
            // Updates are shown only with a remote device and while the volume bar is not being
            // dragged (draggingVolume is true during a drag).
            if (!this.activity.deviceId.equals("-1") && !this.activity.draggingVolume) {
                this.activity.refreshVolumeBar();
                // Same auto-hide as the volume button: the old hide post is removed and a new one
                // is posted for 5000 ms.
                this.activity.volumeBarLayout.setVisibility(View.VISIBLE);
                this.activity.handler.removeCallbacks(this.activity.hideVolumeTask);
                this.activity.handler.postDelayed(this.activity.hideVolumeTask, 5000);
            }
        } else if (action.equals("AUDIO_DMR_PREEMPTED")) {
            // The alert shows, the state is saved, and then playback falls back to local, as some
            // remote errors do.
            this.activity.showAlert(AppStringResourceIds.common_sync_dmr_steal);
            this.activity.savePlaybackState();
            this.activity.isRemotePlaying = false;
            this.activity.deviceId = "-1";
        }
    }
}
