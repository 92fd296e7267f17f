/*
 * Attached to the toolbar slide-out in exitEditMode. When the animation ends it calls
 * selectAll(false), so rows stay checked until the toolbar has gone.
 */
package com.huawei.android.ttshare.cloud.album;

import android.view.animation.Animation;

import com.huawei.android.ttshare.event.AnimationEndAdapter;

class ToolbarAnimationListener extends AnimationEndAdapter {
    final CloudSyncVideoFragment fragment;

    ToolbarAnimationListener(CloudSyncVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.fragment.selectAll(false);
    }
}
