/*
 * When the toolbar slide-out animation from hideToolbar ends, unchecks every photo and resets the
 * selection count through setSelectAll(false).
 */
package com.huawei.android.ttshare.ui.fragment;

import android.view.animation.Animation;

import com.huawei.android.ttshare.event.AnimationEndAdapter;

class OtherAlbumAnimationListener extends AnimationEndAdapter {

    final OtherAlbumFragment fragment;

    OtherAlbumAnimationListener(OtherAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.setSelectAll(false);
    }
}
