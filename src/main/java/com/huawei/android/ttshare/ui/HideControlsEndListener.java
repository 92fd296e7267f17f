/*
 * Hides the host activity's header and both footer views once the animation it is attached to
 * ends, then makes the footer toolbar and content unclickable and disabled; the start and repeat
 * callbacks are empty.
 */
package com.huawei.android.ttshare.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * animation end listener
 */
class HideControlsEndListener implements Animation.AnimationListener
{
    /**
     * host activity
     */
    final ImagePlayerActivity activity;

    /**
     * @param activity host activity
     */
    HideControlsEndListener(ImagePlayerActivity activity)
    {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationEnd(Animation animation)
    {
        // GONE rather than INVISIBLE also frees the space these views took in the layout.
        activity.headerLayout.setVisibility(View.GONE);
        activity.footerContent.setVisibility(View.GONE);
        activity.footerToolbar.setVisibility(View.GONE);

        // Clearing clickable and enabled keeps the hidden footer from taking taps until other code
        // turns them back on.
        activity.footerToolbar.setClickable(false);
        activity.footerContent.setClickable(false);

        activity.footerToolbar.setEnabled(false);
        activity.footerContent.setEnabled(false);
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
