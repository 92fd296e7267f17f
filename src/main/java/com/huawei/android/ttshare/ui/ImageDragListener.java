/*
 * Handles single-finger touches on a zoomed image. A down records the start point, each move pans
 * the image matrix by the finger's step, and a lift either changes the page, when an image edge
 * has crossed the view's middle, or snaps the image edges back to the view borders. All of this
 * runs only while the activity's view pager reports zoom enabled. The activity's imageZoomer pan
 * offsets are moved together with the matrix, and lastX/lastY carry the previous point between
 * calls, so a down must come before the moves that use it.
 */
package com.huawei.android.ttshare.ui;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.huawei.android.ttshare.ui.view.TouchListener;
import com.huawei.android.ttshare.util.LogUtil;

/**
 * 触摸事件
 */
class ImageDragListener implements TouchListener
{
    /**
     * 上次点击的X坐标
     */
    float lastX;

    /**
     * 上次点击的Y坐标
     */
    float lastY;

    /**
     * host activity
     */
    final ImagePlayerActivity activity;

    /**
     * @param activity host activity
     */
    ImageDragListener(ImagePlayerActivity activity)
    {
        this.activity = activity;
    }

    /**
     * 拖屏设置
     * @param event event
     */
    private void scrollImage(MotionEvent event)
    {
        // 滚动模式
        float distanceX;
        float distanceY;
        LogUtil.debug("IShare.ImagePlayersActivity", "onScroll.distanceX:" + (event.getX() - lastX) + " distanceY:" + (event.getY() - lastY));
        LogUtil.debug("IShare.ImagePlayersActivity", "onScroll.PanX:" + activity.imageZoomer.getPanX() + " PanY:" + activity.imageZoomer.getPanY());
        // Distance is previous point minus current point, and the matrix moves by its negation:
        // lastX 200 and x 230 give distanceX -30 and a +30 translate.
        distanceX = (lastX - event.getX());
        distanceY = (lastY - event.getY());
        // The current point becomes the reference for the next move, so each move pans only by its
        // own step.
        lastX = event.getX();
        lastY = event.getY();
        // A step over 100 pixels on either axis is dropped when either stored pan offset is within
        // 0.1 of zero; for example, a 150 pixel step with panX 0.05 moves nothing, though lastX
        // and lastY are still updated.
        if (Math.abs(distanceX) > 100.0f || Math.abs(distanceY) > 100.0f)
        {
            if (Math.abs(activity.imageZoomer.getPanX()) < 0.1 || Math.abs(activity.imageZoomer.getPanY()) < 0.1)
            {
                LogUtil.debug("IShare.ImagePlayersActivity", "onScroll.reset");
                distanceX = 0;
                distanceY = 0;
            }
        }
        Matrix matrix = activity.imageView.getImageMatrix();
        RectF rt = activity.getDisplayRect();

        // Vertical steps that would open a gap are zeroed. An upward drag (positive distanceY) is
        // ignored when the top is above the view and the bottom is already inside it. A downward
        // drag is ignored when the top already sits below the view top and the bottom reaches the
        // view bottom. Horizontal overshoot is left for adjustPosition on lift.
        if (distanceY > 0)
        {
            if ((rt.top < 0) && (rt.bottom <= activity.imageView.getMeasuredHeight()))
            {
                distanceY = 0.0f;
            }
        }
        else
        {
            if ((rt.bottom >= activity.imageView.getMeasuredHeight()) && (rt.top > 0))
            {
                distanceY = 0.0f;
            }
        }
        // The stored pan offsets move by the same amount as the matrix; applyZoom in
        // ZoomGestureListener adds these offsets when it rebuilds the zoom matrix.
        matrix.postTranslate(-distanceX, -distanceY);
        activity.imageZoomer.setPanX(activity.imageZoomer.getPanX() - distanceX);
        activity.imageZoomer.setPanY(activity.imageZoomer.getPanY() - distanceY);
        // The matrix from getImageMatrix is edited and passed back, then invalidate redraws the
        // view with it.
        activity.imageView.setImageMatrix(matrix);
        LogUtil.debug("IShare.ImagePlayersActivity", "setImageMatrix:" + matrix.toString());
        LogUtil.debug("IShare.ImagePlayersActivity", "Height:" + activity.imageView.getDrawable().getIntrinsicHeight());
        LogUtil.debug("IShare.ImagePlayersActivity", "Width:" + activity.imageView.getDrawable().getIntrinsicWidth());
        LogUtil.debug("IShare.ImagePlayersActivity", "BaseScale:" + activity.getBaseScale());
        activity.imageView.invalidate();
    }

    /**
     * 检测缩放移动
     * @param event event
     * @return boolean
     */
    // Check whether the picture's right or left edge has passed the middle of
    // the view
    private boolean checkPageChanged(MotionEvent event)
    {
        // Returns true when the lift was handled as a page action, so adjustPosition skips
        // snapping. If the right edge is left of the view's middle, the pager goes to the next
        // item; on the last item it instead sets isSlideRequested and resets zoom. If the left
        // edge is right of the middle, the pager goes to the previous item; on the first item it
        // resets zoom. For example, in a 720 pixel wide view, a right edge at 300 means next page.
        RectF rt = activity.getDisplayRect();
        int index = 0;
        boolean hasChanged = false;

        if (rt.right < (activity.imageView.getMeasuredWidth() / 2))
        {
            LogUtil.debug("IShare.ImagePlayersActivity", "checkPageChanged:下一页");
            // 点击下一页[用 ViewPager 落实]
            index = activity.currentIndex;
            // 最后一幅图时，不切页
            if (activity.playItems != null && index == (activity.playItems.size() - 1))
            {
                hasChanged = true;
                activity.isSlideRequested = true;
                activity.resetZoom();
            }
            else
            {
                activity.viewPager.setCurrentItem(index + 1, true);
                index = index + 1;
                LogUtil.debug("IShare.ImagePlayersActivity", "checkPageChanged:下一页切页===>" + index);
                // Zoom is switched off after the page change, so onTouch ignores further touches
                // until something enables it again.
                activity.viewPager.setZoomEnabled(false);
                hasChanged = true;
            }
        }
        else if (rt.left > (activity.imageView.getMeasuredWidth() / 2))
        {
            LogUtil.debug("IShare.ImagePlayersActivity", "checkPageChanged:上一页");
            // 点击上一页[用 ViewPager 落实]
            index = activity.currentIndex;

            // When playItems is null and the index is not 0, nothing moves and zoom is not reset,
            // yet true is returned, so no snapping follows.
            if (activity.playItems == null || index == 0)
            {
                if (index == 0)
                {
                    activity.resetZoom();
                }
                hasChanged = true;
            }
            else
            {
                activity.viewPager.setCurrentItem(index - 1, true);
                index = index - 1;
                LogUtil.debug("IShare.ImagePlayersActivity", "checkPageChanged:上一页切页===>" + index);
                activity.viewPager.setZoomEnabled(false);
                hasChanged = true;
            }
        }
        return hasChanged;
    }

    /**
     * 调整位置
     * @param event event
     */
    // 调整位置
    private void adjustPosition(MotionEvent event)
    {
        // Edge snapping runs only when no page action was taken.
        boolean pageChanged = checkPageChanged(event);
        if (!pageChanged)
        {
            RectF rt;
            Matrix matrix = activity.imageView.getImageMatrix();
            rt = activity.getDisplayRect();

            // In a view taller than wide, a gap narrower than half the width on one side is closed
            // by moving that edge to the border. With width 720, rt.left 100 shifts the image left
            // by 100, and rt.right 500 shifts it right by 220.
            if (activity.imageView.getMeasuredHeight() > activity.imageView.getMeasuredWidth())
            {
                // 小于屏宽的图片
                if (rt.left > 0 && rt.left < (activity.imageView.getMeasuredWidth() / 2))
                {
                    matrix.postTranslate(-rt.left, 0);
                    activity.imageZoomer.setPanX(activity.imageZoomer.getPanX() - rt.left);
                }
                else if (rt.right > (activity.imageView.getMeasuredWidth() / 2) && rt.right < (activity.imageView.getMeasuredWidth()))
                {
                    float diff = activity.imageView.getMeasuredWidth() - rt.right;
                    matrix.postTranslate(diff, 0);
                    activity.imageZoomer.setPanX(diff + activity.imageZoomer.getPanX());
                }
            }
            else
            if ((rt.left < 0 && rt.right < activity.imageView.getMeasuredWidth()) || (rt.right > activity.imageView.getMeasuredWidth() && rt.left > 0))
            {
                // In other view shapes, when the image overhangs one side and leaves a gap on the
                // other, it moves by the smaller amount. Left -50 and right 690 in a 720 wide view
                // give overhang 50 and gap 30, so it moves right by 30.
                if (Math.abs(-rt.left) > Math.abs(activity.imageView.getMeasuredWidth() - rt.right))
                {
                    LogUtil.debug("IShare.ImagePlayersActivity", "左偏移量：" + (activity.imageView.getMeasuredWidth() - rt.right));
                    matrix.postTranslate((activity.imageView.getMeasuredWidth() - rt.right), 0);
                    activity.imageZoomer.setPanX(activity.imageZoomer.getPanX() + activity.imageView.getMeasuredWidth() - rt.right);
                }
                else
                {
                    LogUtil.debug("IShare.ImagePlayersActivity", "右偏移量：" + -rt.left);
                    matrix.postTranslate(-rt.left, 0);
                    activity.imageZoomer.setPanX(activity.imageZoomer.getPanX() - rt.left);
                }
            }

            // The same rule runs vertically for every view shape; rt was read before any
            // horizontal shift, but a horizontal translate leaves top and bottom unchanged.
            if ((rt.top < 0 && rt.bottom < activity.imageView.getMeasuredHeight()) || (rt.bottom > activity.imageView.getMeasuredHeight() && rt.top > 0))
            {
                if (Math.abs(-rt.top) > Math.abs(activity.imageView.getMeasuredHeight() - rt.bottom))
                {
                    LogUtil.debug("IShare.ImagePlayersActivity", "上偏移量：" + (activity.imageView.getMeasuredHeight() - rt.bottom));
                    matrix.postTranslate(0, (activity.imageView.getMeasuredHeight() - rt.bottom));
                    activity.imageZoomer.setPanY(activity.imageZoomer.getPanY() + activity.imageView.getMeasuredHeight() - rt.bottom);
                }
                else
                {
                    LogUtil.debug("IShare.ImagePlayersActivity", "下偏移量：" + -rt.top);
                    matrix.postTranslate(0, -rt.top);
                    activity.imageZoomer.setPanY(activity.imageZoomer.getPanY() - rt.top);
                }
            }
            activity.imageView.setImageMatrix(matrix);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouch(MotionEvent event)
    {
        // Returns true only when the rectangle check below resets zoom; every other path reports
        // the event as not consumed.
        boolean result = false;
        LogUtil.debug("IShare.ImagePlayersActivity", "图片边界1：" + String.valueOf(activity.getDisplayRect()));
        // Multi-finger events, and any event while zoom is off, fall straight through to return
        // false.
        if (activity.viewPager.isZoomEnabled() && (event.getPointerCount() == 1))
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;

                case MotionEvent.ACTION_UP:
                    adjustPosition(event);
                    break;

                case MotionEvent.ACTION_MOVE:
                    scrollImage(event);
                    break;

                default:
                    break;
            }
            LogUtil.debug("IShare.ImagePlayersActivity", "图片边界2：" + String.valueOf(activity.getDisplayRect()));
            Rect rect = new Rect();
            activity.imageView.getGlobalVisibleRect(rect);

            // Reached only when the switch above turned zoom off, for example after
            // checkPageChanged changed the page. If the view's on-screen rectangle is then not at
            // the origin with the view's full width and bottom, zoom is disabled and reset and the
            // event is consumed.
            if (!activity.viewPager.isZoomEnabled())
            {
                if (!(rect.left == 0 && rect.top == 0 && rect.right == activity.imageView.getMeasuredWidth() && rect.bottom == activity.imageView.getBottom()))
                {
                    LogUtil.error("IShare.ImagePlayersActivity", "！！！！Rect出错" + rect);
                    activity.viewPager.setZoomEnabled(false);
                    activity.resetZoom();
                    result = true;
                }
            }
        }
        return result;
    }
}
