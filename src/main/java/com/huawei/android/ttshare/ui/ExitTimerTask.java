/*
 * Timer task that posts message -1 to the activity handler, so the handler does the work rather
 * than the timer thread.
 */
package com.huawei.android.ttshare.ui;

import java.util.TimerTask;

class ExitTimerTask extends TimerTask {
    final MediaPlayerActivity activity;

    ExitTimerTask(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.handler.sendEmptyMessage(-1);
    }
}
