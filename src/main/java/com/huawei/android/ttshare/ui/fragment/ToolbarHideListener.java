/*
 * Runs setEditMode(false) on the fragment when the toolbar slide-out ends, so items are unchecked
 * and selections cleared only after the toolbar has gone.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.view.animation.Animation;

import com.huawei.android.ttshare.event.AnimationEndAdapter;

class ToolbarHideListener extends AnimationEndAdapter {
    final MusicFragment fragmentRef;

    /* default */ ToolbarHideListener(MusicFragment fragment) {
        fragmentRef = fragment;
    }

    @Override
	public void onAnimationEnd(Animation animation) {
        fragmentRef.setEditMode(false);
    }

}
