/*
 * Touch listener for the progress bar. It consumes every touch while the current device reports a
 * duration of zero or less, so the bar cannot be dragged then. Once a duration is known, touches
 * pass through to the bar.
 */
package com.huawei.android.ttshare.ui;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.android.ttshare.player.MediaPlayerManager;

/**
 * 进度条滑动检测
 *
 */
class ProgressTouchListener implements View.OnTouchListener {
    final MusicPlayerActivity activity;

    ProgressTouchListener(final MusicPlayerActivity musicPlayerActivity) {
        activity = musicPlayerActivity;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        int duration = MediaPlayerManager.getInstance().getDuration(2, activity.currentDeviceId());
        return duration <= 0;
    }
}
