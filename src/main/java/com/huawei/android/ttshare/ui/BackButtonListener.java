/*
 * Click listener that calls the activity's onBackPressed only when the clicked view is the
 * activity's backButton; clicks from any other view are ignored.
 */
package com.huawei.android.ttshare.ui;

import android.view.View;

/**
 * 返回事件监听
 *
 */
class BackButtonListener implements View.OnClickListener {
    final MusicPlayerActivity activity;

    BackButtonListener(final MusicPlayerActivity musicPlayerActivity) {
        activity = musicPlayerActivity;
    }

    @Override
    public void onClick(final View v) {
        if (v == activity.backButton) {
            activity.onBackPressed();
        }
    }
}
