/*
 * Clears the photo grid fragment's selection through setAllSelected(false) when the listened
 * animation ends, not when it starts.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.view.animation.Animation;

import com.huawei.android.ttshare.event.AnimationEndAdapter;

class HideAnimationListener extends AnimationEndAdapter {
    final PhotoGridFragment fragment;

    HideAnimationListener(PhotoGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation ani) {
        this.fragment.setAllSelected(false);
    }
}
