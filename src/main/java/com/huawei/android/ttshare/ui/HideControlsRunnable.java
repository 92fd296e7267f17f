/*
 * Hides the media player activity's volume bar layout with GONE, so the layout takes no space.
 */
package com.huawei.android.ttshare.ui;

import android.view.View;

class HideControlsRunnable implements Runnable {
    final MediaPlayerActivity activity;

    HideControlsRunnable(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.volumeBarLayout.setVisibility(View.GONE);
    }
}
