/*
 * Maps gestures on NativePlayerActivity's player view. A single tap toggles the controls. Gesture
 * 1 sends local playback to another device, and gesture 2 returns remote playback to the local
 * player. Gestures 3 and 4 play the previous and next item. Gestures 1 and 2 show an alert instead
 * when playback is already in the target mode.
 */
package com.huawei.android.ttshare.ui;

import android.view.View;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.common.library.util.GestureListener;

class VideoPlayerGestureListener extends GestureListener {
	final NativePlayerActivity activity;

	VideoPlayerGestureListener(NativePlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSingleTap(View v, float touchX, float touchY) {
		this.activity.setControlsVisible(!this.activity.controlsShown);
	}

	@Override
    public void onGesture(View v, int gestureType) {
		switch (gestureType) {
			case 1:
				if (this.activity.isLocalDevice()) {
					this.activity.playToOtherDevice(true, false);
				} else {
					this.activity
						.showTopAlert(AppStringResourceIds.common_alreadyplaytootherdevice);
				}
				break;
			case 2:
				if (!this.activity.isLocalDevice()) {
					this.activity.switchToLocale(true, false);
				} else {
					this.activity.showTopAlert(AppStringResourceIds.common_notinbeam);
				}
				break;
			case 3:
				this.activity.playPrevious();
				break;
			case 4:
				this.activity.playNext();
				break;
		}
	}

}
