/*
 * Handles ImagePlayerActivity's player-service broadcasts by action name. Service start cancels
 * the prepare timeout and begins the pending playback. Renderer preemption resets the push state
 * and button, stops the slide show and shows an error. A remote error restores swiping and
 * playback state, then reports the code together with a device id. Completion stops the slide
 * show, and item or state changes are only logged.
 */
package com.huawei.android.ttshare.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.util.LogUtil;

class ImagePlayerReceiver extends BroadcastReceiver {
	final ImagePlayerActivity activity;
	ImagePlayerReceiver(ImagePlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			LogUtil.info("IShare.ImagePlayersActivity", "mImagePlayerReceiver===>"
				+ action);
			if (action.equals("PLAYER_SERVICE_START")) {
				LogUtil.debug("IShare.ImagePlayersActivity", "PlayerService 启动完成~");
				this.activity.cancelPreparedTimeout();
				this.activity.startPendingPlayback();
			} else if (action.equals("IMAGE_DMR_PREEMPTED")) {
				LogUtil.info("IShare.ImagePlayersActivity", "接收到广播:DMR抢占");
				// Clearing isPushed and restoring the plain push icon mark the viewer as no longer
				// pushing to the renderer.
				this.activity.isPushed = false;
				this.activity.pushButton
					.setImageResource(DrawableResources.common_push);
				this.activity.isAnimationEnabled = true;
				this.activity.stopSlideShow();
				this.activity
					.showTopError(AppStringResourceIds.common_sync_dmr_steal);
				this.activity.updateFileIndex();
			} else if (action.equals("PLAY_COMPLETE_REMOTE_IMAGE")) {
				this.activity.stopSlideShow();
				LogUtil.info("IShare.ImagePlayersActivity", "接收到广播:列表播放完毕");
			} else if (action.equals("PLAY_ERROR_REMOTE_IMAGE")) {
				// The timeout is cancelled and swiping re-enabled before the error is handled, so
				// the viewer is not left waiting on a load that failed.
				this.activity.cancelPreparedTimeout();
				this.activity.enableSwipe();
				this.activity.resetPlaybackState();
				// The service names the renderer only for some broadcasts; otherwise it is the one
				// this viewer pushed to.
				String errorDevice = intent.getExtras().getString("BROADCAST_EXTRA_INFO_DEVICEID");
				// The error code is read from BROADCAST_EXTRA_INFO, and the fallback device is the
				// one stored in the activity.
				this.activity.handleErrorCode(intent.getExtras().getInt(
					"BROADCAST_EXTRA_INFO"), errorDevice != null ? errorDevice : this.activity.deviceId);
			} else if (action.equals("PLAY_ITEM_CHANGE_REMOTE_IMAGE")) {
				LogUtil.info("IShare.ImagePlayersActivity", "接收到广播:播放对象改变");
			} else if (action.equals("PLAY_STATE_CHANGE_REMOTE_IMAGE")) {
				LogUtil.info("IShare.ImagePlayersActivity", "接收到广播:播放状态改变");
			}
		}
	}
}
