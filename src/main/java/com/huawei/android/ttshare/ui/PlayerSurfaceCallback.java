/*
 * Ties NativePlayerActivity's video surface to the player. When the surface is created,
 * pendingResume is cleared. If the player is connected, playback starts (unless IS_FROM_PLAYING is
 * set) and the display is attached. When the surface is destroyed, pendingResume is set and the
 * display is detached so the player stops drawing to it.
 */
package com.huawei.android.ttshare.ui;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.huawei.android.ttshare.util.LogUtil;

class PlayerSurfaceCallback implements SurfaceHolder.Callback {
	final NativePlayerActivity activity;

	PlayerSurfaceCallback(NativePlayerActivity activity) {
		this.activity = activity;
	}

	@Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
		LogUtil.verbose("IShare.Player.NativePlayerActivity", "surfaceChanged");
	}

	@Override
    public void surfaceCreated(SurfaceHolder holder) {
		LogUtil.verbose("IShare.Player.NativePlayerActivity", "surfaceCreated");
		this.activity.pendingResume = false;
		if (this.activity.player.isPlayerConnected()) {
			// With IS_FROM_PLAYING set, the item is not restarted; only the display is attached.
			if (!this.activity.getIntent().getBooleanExtra("IS_FROM_PLAYING",
				false)) {
				this.activity.play2();
				this.activity.originalPlayState = -1;
			}
			this.activity.player.setDisplay(this.activity.videoSurface);
		}
	}

	@Override
    public void surfaceDestroyed(SurfaceHolder holder) {
		LogUtil.verbose("IShare.Player.NativePlayerActivity", "surfaceDestroyed");
		this.activity.pendingResume = true;
		this.activity.player.setDisplay((SurfaceView) null);
	}

}
