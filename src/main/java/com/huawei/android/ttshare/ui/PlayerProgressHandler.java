/*
 * Drives NativePlayerActivity's timed UI work on the handler thread. Message 1 reads position,
 * duration and buffer from the player, updates the time labels and seek bar, then posts itself
 * again after 200 ms. One send therefore starts a polling loop. The other codes dismiss loading,
 * hide the controls or the volume panel, mark setup as done, or show loading.
 */
package com.huawei.android.ttshare.ui;

import android.os.Handler;
import android.os.Message;

import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.StringUtils;

class PlayerProgressHandler extends Handler {
	final NativePlayerActivity activity;

	PlayerProgressHandler(NativePlayerActivity activity) {
		this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				int current = this.activity.player.getCurrentPosition(3,
					this.activity.deviceId);
				int duration = this.activity.player.getDuration(3,
					this.activity.deviceId);
				final int bufferProgress = this.activity.player.getBufferedPercent(3);
				LogUtil.verbose("IShare.Player.NativePlayerActivity", "sync progress, current: "
					+ current + " buffer:\u3000" + bufferProgress + " duration: " + duration);
				// Bad readings reset both values to 0; e.g. current 70 with duration 60 shows zero
				// for both.
				if ((current < 0) || (duration < 0) || (current > duration)) {
					current = 0;
					duration = 0;
				}
				// Scales the position to the bar's max: 30 of 120 on a bar with max 1000 gives
				// 250. With duration 0, 0/0f is NaN and the int cast gives 0.
				final int progress =
					(int) ((current / (float) duration) * this.activity.progressBar.getMax());
				this.activity.totalTimeView.setText(" / " + StringUtils
					.formatSecondsRounded(duration));
				this.activity.currentTimeView.setText(StringUtils
					.formatSecondsRounded(current));
				// Leaves the bar alone while the user holds it, or before message 5 sets
				// initialized, so polling does not fight a drag.
				if (!this.activity.progressBar.isPressed() && this.activity.initialized) {
					this.activity.progressBar.setProgress(progress);
					this.activity.progressBar.setSecondaryProgress(bufferProgress);
				}
				// Posts itself again on every pass, so the polling continues until message 1 is
				// removed elsewhere.
				this.activity.handler.sendEmptyMessageDelayed(1, 200L);
				break;
			case 2:
				if (this.activity.loadingPopup != null)
					this.activity.loadingPopup.dismiss();
				break;
			case 3:
				this.activity.setControlsVisible(false);
				break;
			case 4:
				this.activity.setVolumePanelShown(false);
				break;
			case 5:
				this.activity.initialized = true;
				break;
			case 6:
				this.activity.setLoadingShown(true);
				break;
		}
	}
}
