/*
 * Clears the cloud photo selection once the edit toolbar's slide-out animation ends, so the check
 * marks disappear only after the toolbar has gone.
 */
package com.huawei.android.ttshare.cloud.album;

import android.view.animation.Animation;

import com.huawei.android.ttshare.event.AnimationEndAdapter;

class HideToolbarAnimationListener extends AnimationEndAdapter {

    final CloudSyncImageFragment fragment;

    HideToolbarAnimationListener(CloudSyncImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.fragment.selectAll(false);
    }
}
