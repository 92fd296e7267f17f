/*
 * Click listener that calls the music player activity's hidePushTip on every click, whichever view
 * fired, without using the view it receives.
 */
package com.huawei.android.ttshare.ui;

import android.view.View;

/**
 * 投射提示横幅的点击监听器
 *
 */
class ActionClickListener implements View.OnClickListener {

    final MusicPlayerActivity activity;

    ActionClickListener(final MusicPlayerActivity musicPlayerActivity) {
        activity = musicPlayerActivity;
    }

    @Override
    public void onClick(final View view) {
        activity.hidePushTip();
    }
}
