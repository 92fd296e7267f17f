/*
 * When its animation ends, hides the cover image. If the current item is pushed, it also opens the
 * device picker with a PushResultCallback and re-enables fling animations.
 */
package com.huawei.android.ttshare.ui;

import android.view.View;
import android.view.animation.Animation;

import com.huawei.android.ttshare.util.DeviceSelector;

/**
 * Push animation listener
 */
class PushAnimationEndListener implements Animation.AnimationListener
{
    /**
     * host activity
     */
    final ImagePlayerActivity activity;

    /**
     * @param activity host activity
     */
    PushAnimationEndListener(ImagePlayerActivity activity)
    {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Hiding the cover stops the copied bitmap from lying over the image view.
        if (null != activity.coverView)
        {
            activity.coverView.setVisibility(View.GONE);
        }

        // isAnimationEnabled is set back to true only on the pushed path, after the picker has
        // been opened.
        if (activity.isPushed)
        {
            DeviceSelector.showDevicePicker(activity, true, new PushResultCallback(this));
            activity.isAnimationEnabled = true;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationStart(Animation animation)
    {

    }
}
