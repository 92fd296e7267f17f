/*
 * Seek bar listener for NativePlayerActivity. While the user drags, it holds off the hide-controls
 * message. On release it schedules that message again for 5 s later and seeks the player to the
 * chosen fraction of the duration.
 */
package com.huawei.android.ttshare.ui;

import android.widget.SeekBar;

class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final NativePlayerActivity activity;

	PlayerSeekBarListener(NativePlayerActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
	}

	@Override
    public void onStartTrackingTouch(SeekBar seekBar) {
		this.activity.handler.removeMessages(3);
	}

	@Override
    public void onStopTrackingTouch(SeekBar seekBar) {
		this.activity.handler.sendEmptyMessageDelayed(3, 5000L);
		// 调整播放进度
		int timeout =
			(int) ((seekBar.getProgress() / (float) seekBar.getMax()) * this.activity.player
				.getDuration(3,
					this.activity.deviceId));
		this.activity.player.playCurrent(timeout, 3,
			this.activity.deviceId);
	}
}
