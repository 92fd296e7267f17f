/*
 * Dispatches clicks from the media player activity's controls by comparing the clicked view with
 * the activity's button fields, one branch per button. The branches cover toggling between pushing
 * to and pulling from a device, going back, cycling the play mode, play/pause, previous/next, and
 * showing or hiding the volume bar. The push/pull and play/pause branches read and write the
 * activity's isRemotePlaying and deviceId. The volume branch shares hideVolumeTask and the
 * activity handler with other code that shows the bar.
 */
package com.huawei.android.ttshare.ui;

import android.view.View;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.player.MediaPlayerManager;

class ControlClickListener implements View.OnClickListener {
    /**
     * One listener serves every control, so all state is read from and written to this activity.
     */
    final MediaPlayerActivity activity;

    ControlClickListener(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Only the play/pause branch changes num, setting it to 1 to mean "pause".
        Integer num = Integer.valueOf(0);
        if (v == this.activity.pushButton) {
            // isRemotePlaying is flipped before the start call, so the next tap takes the opposite
            // branch.
            if (this.activity.isRemotePlaying) {
                this.activity.isRemotePlaying = false;
                this.activity.startPullFromDevice(false);
            } else {
                this.activity.isRemotePlaying = true;
                this.activity.startPushToDevice(false);
            }
        } else if (v == this.activity.backButton) {
            this.activity.onBackPressed();
        } else if (v == this.activity.playModeButton) {
            // Cycles through four modes, for example 3 + 1 = 4, 4 % 4 = 0; updatePlayMode runs
            // only after the manager holds the new mode.
            MediaPlayerManager.getInstance().setPlayMode((MediaPlayerManager.getInstance().getPlayMode() + 1) % 4);
            this.activity.updatePlayMode(true);
        } else if (v == this.activity.playPauseButton) {
            // The dialog shows before the call. A getPlayState result of 2 or 3 leads to
            // pause; any other value leads to resume.
            this.activity.showProgressDialog();
            int state = MediaPlayerManager.getInstance().getPlayState(this.activity.getPlayerType(), this.activity.deviceId);
            if (state == 2 || state == 3) {
                num = Integer.valueOf(1);
            }
            if (num.intValue() != 0) {
                MediaPlayerManager.getInstance().pause(this.activity.getPlayerType(), this.activity.deviceId);
            } else {
                MediaPlayerManager.getInstance().resume(this.activity.getPlayerType(), this.activity.deviceId);
            }
        } else if (v == this.activity.previousButton) {
            // When canSkipTrack fails, no progress dialog is shown, only the first-media message.
            if (this.activity.canSkipTrack(false, true)) {
                this.activity.showProgressDialog();
                this.activity.playNextOrPrevious(false, true);
            } else {
                this.activity.showErrorMessage(AppStringResourceIds.common_the_first_media);
            }
        } else if (v == this.activity.nextButton) {
            if (this.activity.canSkipTrack(true, true)) {
                this.activity.showProgressDialog();
                this.activity.playNextOrPrevious(true, true);
            } else {
                this.activity.showErrorMessage(AppStringResourceIds.common_the_last_media);
            }
        } else if (v == this.activity.volumeButton) {
            // A second tap hides the bar at once and returns without cancelling the pending
            // hideVolumeTask.
            if (this.activity.volumeBarLayout.getVisibility() == View.VISIBLE) {
                this.activity.volumeBarLayout.setVisibility(View.GONE);
                return;
            }
            // The bar is refreshed before it becomes visible, so it never shows a stale value.
            this.activity.refreshVolumeBar();
            this.activity.volumeBarLayout.setVisibility(View.VISIBLE);
            // Removing the earlier post first restarts the 5000 ms countdown, so an older post
            // cannot hide the bar early.
            this.activity.handler.removeCallbacks(this.activity.hideVolumeTask);
            this.activity.handler.postDelayed(this.activity.hideVolumeTask, 5000);
        }
    }
}
