/*
 * Next-track button handler that mirrors SkipBackClickListener. It shows the preparing dialog
 * during remote playback, or cancels the album task during local playback, and then requests the
 * next item from the player manager for the current device.
 */
package com.huawei.android.ttshare.ui;

import android.view.View;

import com.huawei.android.ttshare.player.MediaPlayerManager;

/**
 * 下一首
 *
 */
class SkipForwardClickListener implements View.OnClickListener {
    final MusicPlayerActivity activity;

    SkipForwardClickListener(final MusicPlayerActivity musicPlayerActivity) {
        activity = musicPlayerActivity;
    }

    @Override
    public void onClick(final View v) {
        if (activity.remote) { // 投射时显示loading对话框
            activity.showPreparingDialog();
        } else { // 本地播放模式 结束异步任务的更新专辑信息和背景
            activity.cancelAlbumTask();
        }

        MediaPlayerManager.getInstance().playNext(2, activity.currentDeviceId());
    }
}
