/*
 * SeekBar listener whose progress is read as thousandths of the track length. While the user
 * drags, only the time labels follow the thumb. Touching the bar drops handler message 1.
 * Releasing it seeks through playCurrent and sends message 1 again, one second later for remote
 * playback.
 */
package com.huawei.android.ttshare.ui;

import android.widget.SeekBar;

import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.ShareUtils;

/**
 * 进度变化监听器
 *
 */
class MusicProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MusicPlayerActivity activity;

    MusicProgressSeekListener(final MusicPlayerActivity musicPlayerActivity) {
        activity = musicPlayerActivity;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int timeMs, final boolean fromUser) {

        if (fromUser) {
            int duration = MediaPlayerManager.getInstance().getDuration(2, activity.currentDeviceId());

            // Float.valueOf(String.valueOf(...)) simply widens the int progress to a float.
            float currentPosition = Float.valueOf(String.valueOf(timeMs));

            // Example: progress 250 on a 240000 ms track gives 250 / 1000 * 240000 = 60000 ms,
            // then 60 for the current label. The total label gets 240000 / 1000 = 240.
            if (duration > 0) {
                currentPosition = currentPosition / 1000 * duration;
                // 拖动时直接换算为显示用的进度
                currentPosition = currentPosition / 1000;
            } else {
                // With no known duration, the raw progress value is shown as the current time and
                // the total shows 0.
                duration = 0;
            }
            activity.currentTimeText.setText(ShareUtils.formatDurationText(
                    activity.getApplicationContext(), (long) currentPosition));
            activity.totalTimeText
                    .setText(ShareUtils.formatDurationText(
                            activity.getApplicationContext(), duration / 1000));
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        // Pending message 1 stays removed for the whole drag; onStopTrackingTouch sends it again.
        activity.handler.removeMessages(1);
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        float currentPosition = Float.valueOf(String.valueOf(seekBar.getProgress()));
        int duration = MediaPlayerManager.getInstance().getDuration(2, activity.currentDeviceId());
        // With a duration of zero or less, the raw progress is passed to playCurrent unscaled.
        if (duration > 0) {
            // Same scaling as in onProgressChanged but kept in ms for playCurrent: 500 of 200000 gives
            // 100000.
            currentPosition = currentPosition / 1000 * duration;
        }
        LogUtil.debug("IShare.Music.MusicPlayerActivity", "onStopTrackingTouch()--设置进度" + currentPosition);
        MediaPlayerManager.getInstance().playCurrent((int) currentPosition, 2, activity.currentDeviceId());
        if (activity.remote) {
            activity.handler.sendEmptyMessageDelayed(1, 1000L);
        } else {
            activity.handler.sendEmptyMessage(1);
        }
    }
}
