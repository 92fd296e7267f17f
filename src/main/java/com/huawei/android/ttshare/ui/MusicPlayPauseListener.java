/*
 * Play/pause toggle for the current device. It reads the play state from the player manager, using
 * the same first argument 2 as the other music listeners, and then sends pause or resume.
 */
package com.huawei.android.ttshare.ui;

import android.view.View;

import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.util.LogUtil;

/**
 * 点击播放或暂停
 * 
 */
class MusicPlayPauseListener implements View.OnClickListener {
    final MusicPlayerActivity activity;

    MusicPlayPauseListener(final MusicPlayerActivity musicPlayerActivity) {
        activity = musicPlayerActivity;
    }

    @Override
    public void onClick(final View v) {
        // The preparing dialog is shown before the state is even read, so during remote playback
        // it also appears for a pause.
        if (activity.remote) {
            activity.showPreparingDialog();
        }

        // States 3 and 2 take the first branch, which calls pause; every other state
        // calls resume.
        final int state = MediaPlayerManager.getInstance().getPlayState(2, activity.currentDeviceId());

        // 状态为3或2时暂停，否则播放
        if (state == 3 || state == 2) {
            MediaPlayerManager.getInstance().pause(2, activity.currentDeviceId());
            LogUtil.debug("IShare.Music.MusicPlayerActivity", "点击暂停按钮,当前设备" + activity.currentDeviceId());
        } else {
            MediaPlayerManager.getInstance().resume(2, activity.currentDeviceId());
            LogUtil.debug("IShare.Music.MusicPlayerActivity", "点击播放按钮,当前设备" + activity.currentDeviceId());
        }
    }
}
