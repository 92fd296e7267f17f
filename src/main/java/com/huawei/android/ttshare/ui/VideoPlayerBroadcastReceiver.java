/*
 * Routes NativePlayerActivity's player-service broadcasts by action. Every intent first goes to
 * onEmptyBroadcast with its extras. Service start prepares state, attaches the surface and may
 * start playback. Errors go to the local or remote error handlers. State changes toggle loading
 * and refresh the play state. Item changes reset the title and progress. Completion finishes the
 * activity, preemption falls back to local playback, and remote volume updates show the volume
 * panel for 2.5 s.
 */
package com.huawei.android.ttshare.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.util.LogUtil;

import java.util.List;

class VideoPlayerBroadcastReceiver extends BroadcastReceiver {
	final NativePlayerActivity activity;

	VideoPlayerBroadcastReceiver(NativePlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle extras = intent.getExtras();
		LogUtil.verbose("IShare.Player.NativePlayerActivity", "action:  "
			+ action);
		// Runs before the action is checked, so it sees every broadcast, whether or not an action
		// matches.
		this.activity.onEmptyBroadcast(extras);
		if ("PLAYER_SERVICE_START".equals(action)) {
			this.activity.prepareState();
			this.activity.player.setDisplay(this.activity.videoSurface);
			// With IS_FROM_PLAYING set, playback is not started here; only the display is
			// attached.
			if (!this.activity.getIntent().getBooleanExtra("IS_FROM_PLAYING",
				false)) {
				this.activity.play2();
			}
		} else if ("PLAY_ERROR_LOCAL_VIDEO".equals(action)) {
			this.activity.handleLocalBroadcast(extras);
		} else if ("PLAY_ERROR_REMOTE_VIDEO".equals(action)) {
			this.activity.handleRemoteBroadcast(extras);
		} else if ("PLAY_STATE_CHANGE_LOCAL_VIDEO".equals(action)) {
			int state = extras
				.getInt("BROADCAST_EXTRA_INFO");
			// State 2 hides loading, 3 shows it and 5 schedules a delayed update. Every state,
			// listed or not, then refreshes the play state.
			if (state == 2) {
				this.activity.setLoadingShown(false);
			} else if (state == 5) {
				this.activity.scheduleDelayedUpdate();
			} else if (state == 3) {
				this.activity.setLoadingShown(true);
			}
			this.activity.updatePlayState();
		} else if ("PLAY_STATE_CHANGE_REMOTE_VIDEO".equals(action)) {
			extras.getInt("BROADCAST_EXTRA_INFO");
			this.activity.updatePlayState();
		} else if ("PLAY_ITEM_CHANGE_REMOTE_VIDEO".equals(action)) {
			this.activity.refreshCurrentTitle();
			// The seek position and the bar both go back to 0 for the new item.
			this.activity.seekPosition = 0;
			this.activity.progressBar.setProgress(0);
		} else if ("PLAY_ITEM_CHANGE_LOCAL_VIDEO".equals(action)) {
			this.activity.refreshCurrentTitle();
			int index = this.activity.player.getCurrentIndex(3,
				this.activity.deviceId);
			List<PlayListItemInfo> items =
				this.activity.player.getPlayList(
					this.activity.deviceId, 3);
			// Only an index that is valid in a non-null list is used; otherwise showPushTip and
			// lastDeviceName are left as they were.
			if (index != -1 && items != null && index < items.size()) {
				// showPushTip is set to whether the new item's data differs from the stored value:
				// stored A with new B gives true, and A with A gives false. When nothing is stored
				// yet, it is left unchanged, and the stored value is then updated.
				if ((this.activity.lastDeviceName != null)
					&& !this.activity.lastDeviceName.isEmpty()) {
					this.activity.showPushTip =
						!this.activity.lastDeviceName
							.equals(items.get(index).getItemNode().getData());
				}
				this.activity.lastDeviceName =
					items.get(index).getItemNode().getData();
			}
			this.activity.seekPosition = 0;
			this.activity.progressBar.setProgress(0);
		} else if ("PLAY_COMPLETE_LOCAL_VIDEO".equals(action)) {
			boolean playComplete =
				extras.getBoolean("BROADCAST_EXTRA_INFO");
			// finish runs only when the extra is true; a missing boolean extra reads as false.
			if (playComplete) {
				this.activity.finish();
			}
		} else if ("PLAY_COMPLETE_REMOTE_VIDEO".equals(action)) {
			boolean playComplete =
				extras.getBoolean("BROADCAST_EXTRA_INFO");
			if (playComplete) {
				this.activity.finish();
			}
		} else if ("VIDEO_DMR_PREEMPTED".equals(action)) {
			// Ignored while playing locally. Otherwise an alert is shown and playback switches to
			// the local player without auto-play.
			if (!this.activity.isLocalDevice()) {
				this.activity
					.showTopAlert(AppStringResourceIds.common_sync_dmr_steal);
				this.activity.switchToLocale(false, true);
			}
		} else if ("VIDEO_DMR_VOLUME_UPDATE".equals(action)) {
			// Skipped while the user holds the volume bar, so the remote value does not jump under
			// the finger.
			if (!this.activity.volumeBar.isPressed()) {
				// The pending hide (message 4) is replaced by a new 2500 ms one, so a series of
				// updates keeps the panel open until 2.5 s after the last.
				this.activity.handler
					.removeMessages(4);
				if (!this.activity.volumePanel.isShowing()) {
					this.activity.setVolumePanelShown(true);
				}
				this.activity.volumeBar
					.setProgress(this.activity.player.getVolume(3,
						this.activity.deviceId));
				LogUtil.verbose("IShare.Player.NativePlayerActivity",
					"update volume"
						+ this.activity.volumeBar.getProgress());
				this.activity.handler.sendEmptyMessageDelayed(
					4,
					2500L);
			}
		}
	}
}
