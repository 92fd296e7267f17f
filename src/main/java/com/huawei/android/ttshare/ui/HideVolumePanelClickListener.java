/*
 * Click listener for the native player that logs the click at verbose level and then closes the
 * volume panel, whichever view was clicked.
 */
package com.huawei.android.ttshare.ui;

import android.view.View;

import com.huawei.android.ttshare.util.LogUtil;

/**
 * 隐藏音量面板点击监听器
 *
 */
class HideVolumePanelClickListener implements View.OnClickListener {
    final NativePlayerActivity activity;

    HideVolumePanelClickListener(final NativePlayerActivity nativePlayerActivity) {
        activity = nativePlayerActivity;
    }

    @Override
    public void onClick(final View v) {
        LogUtil.verbose("IShare.Player.NativePlayerActivity", "hide volume panel button clicked");
        activity.setVolumePanelShown(false);
    }
}
