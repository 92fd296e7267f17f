/*
 * When its animation ends, hides the cover image, opens the device picker with an
 * ImagePushDeviceCallback, and sets isAnimationEnabled back to true so another fling can start an
 * animation.
 */
package com.huawei.android.ttshare.ui;

import android.view.View;
import android.view.animation.Animation;

import com.huawei.android.ttshare.util.DeviceSelector;

/**
 * Push animation listener
 */
class PushOverlayAnimationListener implements Animation.AnimationListener
{
    /**
     * Host activity
     */
    final ImagePlayerActivity activity;

    /**
     * @param activity host activity
     */
    PushOverlayAnimationListener(ImagePlayerActivity activity)
    {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationEnd(Animation animation)
    {
        if (null != activity.coverView)
        {
            activity.coverView.setVisibility(View.GONE);
        }
        // Unlike PushAnimationEndListener, the picker opens whatever isPushed holds, and a chosen
        // device leads to pushToDevice.
        DeviceSelector.showDevicePicker(activity, true, new ImagePushDeviceCallback(this));
        activity.isAnimationEnabled = true;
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
