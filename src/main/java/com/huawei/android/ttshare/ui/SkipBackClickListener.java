/*
 * Previous-track button handler. It first shows the preparing dialog during remote playback, or
 * cancels the album task during local playback. It then asks the player manager, with the same
 * first argument 2, to play the previous item on the current device.
 */
package com.huawei.android.ttshare.ui;

import android.view.View;

import com.huawei.android.ttshare.player.MediaPlayerManager;

/**
 * 上一首
 *
 */
class SkipBackClickListener implements View.OnClickListener {
    final MusicPlayerActivity activity;

    SkipBackClickListener(final MusicPlayerActivity musicPlayerActivity) {
        activity = musicPlayerActivity;
    }

    @Override
    public void onClick(final View v) { // remote模式下 显示loading对话框
        if (activity.remote) {
            activity.showPreparingDialog();
        } else { // 本地模式下 取消异步任务
            activity.cancelAlbumTask();
        }

        MediaPlayerManager.getInstance().playPrevious(2, activity.currentDeviceId());
    }
}
