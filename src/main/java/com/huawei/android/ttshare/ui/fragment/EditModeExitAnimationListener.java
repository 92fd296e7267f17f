/*
 * Waits for the edit-mode exit animation to finish before telling the video list fragment to leave
 * edit mode, so the mode switch follows the animation.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.view.animation.Animation;

import com.huawei.android.ttshare.event.AnimationEndAdapter;

class EditModeExitAnimationListener extends AnimationEndAdapter
{

    EditModeExitAnimationListener(VideoListFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        owner.onEditModeChanged(false);
    }

    final VideoListFragment owner;
}
