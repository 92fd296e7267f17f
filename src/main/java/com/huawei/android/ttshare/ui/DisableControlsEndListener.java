/*
 * When the animation it listens to ends, hides the host activity's header, footer content and
 * footer toolbar, then makes both footer views unclickable and disabled; the start and repeat
 * callbacks do nothing.
 */
package com.huawei.android.ttshare.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * animation end listener
 */
class DisableControlsEndListener implements Animation.AnimationListener
{
    /**
     * host activity
     */
    final ImagePlayerActivity activity;

    /**
     * @param activity host activity
     */
    DisableControlsEndListener(ImagePlayerActivity activity)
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

        // Disabling as well as hiding stops the footer from reacting to input; these views stay
        // disabled until other code enables them again.
        activity.footerToolbar.setEnabled(false);
        activity.footerContent.setEnabled(false);

        activity.footerToolbar.setClickable(false);
        activity.footerContent.setClickable(false);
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
