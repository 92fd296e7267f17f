/*
 * Volume bar listener for NativePlayerActivity. Starting a drag cancels pending messages 3, 4 and
 * 5, and clears initialized when playing remotely. Moves set the volume on the local player at
 * once, but on a remote device at most once per 100 ms. Release sends the final value and posts
 * message 5 after 2 s to set initialized again.
 */
package com.huawei.android.ttshare.ui;

import com.huawei.android.ttshare.ui.view.SeekBar;
import com.huawei.android.ttshare.ui.view.SeekBarChangeListener;

class PlayerSeekListener implements SeekBarChangeListener {

	final NativePlayerActivity activity;

	PlayerSeekListener(NativePlayerActivity activity) {
		this.activity = activity;
	}

	@Override
    public void stopTracking(final SeekBar seekBar) {
		// Sends the final value even when the throttle dropped the last moves of the drag.
		this.activity.player.setVolumeFor(seekBar.getProgress(), 3,
			this.activity.deviceId);
		this.activity.handler.sendEmptyMessageDelayed(5, 2000L);
	}

	@Override
    public void changeProgress(final SeekBar seekBar, final int progress,
                               final boolean fromUser) {
		if (fromUser) {
			if (!this.activity.isLocalDevice()) {
				// remote changes are throttled to one per 100 ms
				long curTime = System.currentTimeMillis();
				// E.g. with moves at 50 ms and 120 ms after the last send, only the 120 ms move
				// goes out and becomes the new startTime.
				if (curTime - this.activity.startTime > 100L) {
					this.activity.startTime = curTime;
					this.activity.player.setVolumeFor(seekBar.getProgress(), 3,
						this.activity.deviceId);
				}
			} else {
				// Uses "-1" as the device id for the local player.
				this.activity.player.setVolumeFor(seekBar.getProgress(), 3, "-1");
			}
		}
	}

	@Override
    public void startTracking(final SeekBar seekBar) {
		this.activity.handler.removeMessages(3);
		this.activity.handler.removeMessages(4);
		this.activity.handler.removeMessages(5);
		if (!this.activity.isLocalDevice()) {
			this.activity.initialized = false;
		}
	}
}
