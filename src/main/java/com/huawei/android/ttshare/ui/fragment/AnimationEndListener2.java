package com.huawei.android.ttshare.ui.fragment;

import android.view.animation.Animation;

import com.huawei.android.ttshare.event.AnimationEndAdapter;

/**
 * Clears the selection after the cancel slide-out finishes.
 */
class AnimationEndListener2 extends AnimationEndAdapter {
    final PlayListFragment fragment;

    AnimationEndListener2(PlayListFragment playListFragment) {
        fragment = playListFragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.setSelectionState(false);
    }
}
