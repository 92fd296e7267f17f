/*
 * Serves both the position bar and the volume bar of the media player activity, telling them apart
 * by identity. User changes on the position bar update the time labels and call the manager.
 * Volume changes are throttled and sent as message 2 for a SeekThread. Start and stop of tracking
 * pause and restart handler message 1 for the position bar. For the volume bar, they set
 * draggingVolume and the hide task.
 */
package com.huawei.android.ttshare.ui;

import android.os.Message;
import android.widget.SeekBar;

import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.util.ShareUtils;

import java.util.Date;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MediaPlayerActivity activity;

    ProgressSeekListener(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes set by code rather than by the user are ignored.
        if (!fromUser) {
            return;
        }
        if (seekBar == this.activity.positionBar) {
            // Progress is in milliseconds: 65000 shows as 65 seconds, and the total is derived
            // from the bar maximum the same way. setVolume runs on every drag step.
            MediaPlayerManager.getInstance().setVolume(progress, this.activity.getPlayerType(), this.activity.deviceId);
            this.activity.currentTimeText.setText(ShareUtils.formatDurationText(this.activity.getContext(), progress / 1000));
            this.activity.totalTimeText.setText(ShareUtils.formatDurationText(this.activity.getContext(), this.activity.positionBar.getMax() / 1000));
        } else if (seekBar == this.activity.volumeBar) {
            int volumeTo = this.activity.volumeBar.getProgress();
            long now = new Date().getTime();
            // Sends volume changes at most every 100 ms while dragging
            if (this.activity.lastUpdateTime == 0 || now - this.activity.lastUpdateTime >= 100) {
                this.activity.lastUpdateTime = now;
                // Removing the queued message 2 keeps only the newest volume; for example, drags
                // at 0, 50 and 120 ms send at 0 and 120 ms.
                this.activity.handler.removeMessages(2);
                Message msg = this.activity.handler.obtainMessage(2, Integer.valueOf(volumeTo));
                this.activity.handler.sendMessage(msg);
            }
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar == this.activity.positionBar) {
            // Message 1 is held off while the thumb is down, and stop re-sends it after 1000 ms.
            this.activity.handler.removeMessages(1);
        } else if (seekBar == this.activity.volumeBar) {
            this.activity.handler.removeCallbacks(this.activity.hideVolumeTask);
            // While draggingVolume is true, PlayerStateReceiver skips AUDIO_DMR_VOLUME_UPDATE.
            this.activity.draggingVolume = true;
        }
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == this.activity.positionBar) {
            this.activity.handler.sendEmptyMessageDelayed(1, 1000);
        } else if (seekBar == this.activity.volumeBar) {
            // The final value is always sent, without the 100 ms throttle, so the release position
            // is applied; draggingVolume is cleared last.
            this.activity.handler.postDelayed(this.activity.hideVolumeTask, 5000);
            int volumeTo = this.activity.volumeBar.getProgress();
            this.activity.lastUpdateTime = new Date().getTime();
            this.activity.handler.removeMessages(2);
            Message msg = this.activity.handler.obtainMessage(2, Integer.valueOf(volumeTo));
            this.activity.handler.sendMessage(msg);
            this.activity.draggingVolume = false;
        }
    }
}
