/*
 * Keeps the PlayListFragment to call back and calls setSelectionState(false) on it only when the
 * animation ends, so the selection stays visible while the animation plays.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.view.animation.Animation;

import com.huawei.android.ttshare.event.AnimationEndAdapter;

/**
 * Clears the selection after the cancel slide-out finishes.
 */
class SelectionClearAnimationListener extends AnimationEndAdapter {
    final PlayListFragment fragment;

    SelectionClearAnimationListener(PlayListFragment playListFragment) {
        fragment = playListFragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.setSelectionState(false);
    }
}
