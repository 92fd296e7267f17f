/*
 * Interprets gestures on the image player when it is not zoomed. An upward vertical fling copies
 * the current image into coverView and starts zoomLiftAnimation if the item is not pushed yet; a
 * downward fling starts zoomDropAnimation if it is. A confirmed single tap toggles the header and
 * footer, and a scroll stops the slide show. isAnimationEnabled is cleared before a cover
 * animation starts, and every early return sets it back.
 */
package com.huawei.android.ttshare.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.util.LogUtil;

/**
 * 手势响应事件回调处理函数
 */
class ImageGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final ImagePlayerActivity activity;

    /**
     * @param activity host activity
     */
    ImageGestureListener(ImagePlayerActivity activity)
    {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onDown(MotionEvent e)
    {
        // A busy page makes the detector report the down event as unhandled.
        return !activity.isPageBusy;
    };

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // The result is true on every path that reaches the end; only the early error returns give
        // false.
        boolean result = true;

        if (activity.viewPager.isZoomEnabled())
        {
            result = true;
        }
        else
        {
            // An upward fling counts when the finger rose more than dpMargin, the vertical speed
            // exceeds 120 pixels per second, and the motion is more vertical than horizontal. For
            // example, y going from 800 to 500 with an x change of 40 and velocity -900 passes if
            // dpMargin is below 300.
            if (((e1.getY() - e2.getY()) > activity.dpMargin) && (Math.abs(velocityY) > 120) && ((Math.abs(e1.getX() - e2.getX()) < Math.abs(e1.getY() - e2.getY()))))
            {
                // Upward flings start nothing while AppState.selectedIndex is 1, 2 or 3.
                if ((AppState.selectedIndex != 1) && (AppState.selectedIndex != 2) && (AppState.selectedIndex != 3))
                {
                    if (activity.isAnimationEnabled && activity.imageView != null)
                    {
                        // Cleared first so a second fling cannot start another animation while
                        // this one is set up.
                        activity.isAnimationEnabled = false;

                        if (activity.isPushed)
                        {
                            activity.showTopError(AppStringResourceIds.common_alreadyplaytootherdevice);
                            activity.isAnimationEnabled = true;
                            return false;
                        }
                        else
                        {
                            LogUtil.warn("IShare.ImagePlayersActivity", "isAnimationEnabled disabled");
                            // The bitmap of the shown drawable is copied into coverView; with no
                            // drawable an error is shown and the flag restored.
                            BitmapDrawable image = (BitmapDrawable) activity.imageView.getDrawable();
                            if (null == image)
                            {
                                activity.showTopError(AppStringResourceIds.common_media_can_not_push);
                                activity.isAnimationEnabled = true;
                                return false;
                            }
                            activity.coverView.setImageBitmap(image.getBitmap());
                            activity.coverView.setVisibility(View.VISIBLE);

                            // The cover is laid exactly over the image view only when coverView
                            // sits in an AbsoluteLayout; otherwise its layout is left unchanged.
                            ViewGroup.LayoutParams currentLp = activity.coverView.getLayoutParams();

                            if (currentLp instanceof AbsoluteLayout.LayoutParams)
                            {
                                AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) currentLp;
                                lp.x = activity.imageView.getLeft();
                                lp.y = activity.imageView.getTop();
                                lp.height = activity.imageView.getHeight();
                                activity.coverView.setLayoutParams(lp);

                            }
                            activity.coverView.startAnimation(activity.zoomLiftAnimation);

                        }

                    }
                }
            }

            // FlingDown at page
            if (((e2.getY() - e1.getY()) > activity.dpMargin) && (Math.abs(velocityY) > 120) && ((Math.abs(e1.getX() - e2.getX()) < Math.abs(e1.getY() - e2.getY()))))
            {
                // A downward fling works only on an item that is already pushed; otherwise an
                // error is shown and false is returned.
                if (!activity.isPushed)
                {
                    activity.showTopError(AppStringResourceIds.common_notinbeam);
                    activity.isAnimationEnabled = true;
                    return false;
                }
                if (activity.isAnimationEnabled && activity.imageView != null)
                {
                    activity.isAnimationEnabled = false;

                    BitmapDrawable image = (BitmapDrawable) activity.imageView.getDrawable();

                    if (null == image)
                    {
                        activity.showTopError(AppStringResourceIds.common_media_can_not_push);
                        activity.isAnimationEnabled = true;
                        return false;
                    }

                    activity.coverView.setImageBitmap(image.getBitmap());
                    activity.coverView.setVisibility(View.VISIBLE);

                    ViewGroup.LayoutParams currentLp = activity.coverView.getLayoutParams();

                    if (currentLp instanceof AbsoluteLayout.LayoutParams)
                    {
                        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) currentLp;
                        lp.height = activity.imageView.getHeight();
                        lp.x = activity.imageView.getLeft();
                        // The cover starts at y -400, above its parent's top edge, and keeps the
                        // image's left and height for the drop animation.
                        lp.y = -400;

                        activity.coverView.setLayoutParams(lp);

                    }

                    activity.coverView.startAnimation(activity.zoomDropAnimation);
                }
            }
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        boolean returnResult = true;
        if (activity.viewPager.isZoomEnabled())
        {
            // While zoomed, the scroll is reported as unhandled.
            returnResult = false;
        }
        else
        {
            // Any scroll outside zoom mode stops the slide show before the default handling runs.
            activity.stopSlideShow();
            returnResult = super.onScroll(e1, e2, distanceX, distanceY);
        }

        return returnResult;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        boolean returnResult = true;

        int headTop = activity.headerLayout.getVisibility();
        int bottom = activity.footerToolbar.getVisibility();

        // Controls are shown if either the header or the footer toolbar is gone, and hidden only
        // when neither is gone.
        if (headTop == View.GONE || bottom == View.GONE)
        {
            activity.showControls();
        }
        else
        {
            activity.hideControls();
        }
        return returnResult;
    }

}
