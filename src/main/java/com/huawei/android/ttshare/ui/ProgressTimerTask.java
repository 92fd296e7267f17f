/*
 * Timer task that posts empty message 0 to the activity handler on each run, moving every progress
 * tick from the Timer thread onto the handler's thread.
 */
package com.huawei.android.ttshare.ui;

import java.util.TimerTask;

/**
 * 进度条消息传递实现
 *
 */
class ProgressTimerTask extends TimerTask {
    final MusicPlayerActivity activity;
    ProgressTimerTask(final MusicPlayerActivity musicPlayerActivity) {
        activity = musicPlayerActivity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
