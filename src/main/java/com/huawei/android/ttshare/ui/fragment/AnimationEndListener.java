/*
 * When an animation this listener is attached to finishes, it hides the edit button of the
 * MusicListFragment passed in at construction.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.view.animation.Animation;

import com.huawei.android.ttshare.event.AnimationEndAdapter;

class AnimationEndListener extends AnimationEndAdapter
{
    final MusicListFragment fragment;
    
    AnimationEndListener(MusicListFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onAnimationEnd(Animation animation)
    {
        fragment.setEditButtonVisible(false);
    }
}
