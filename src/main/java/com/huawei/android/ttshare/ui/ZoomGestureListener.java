/*
 * Pinch zoom for the image player, driven through the double-tap callback. With two pointers it
 * remembers the finger distance on a pointer down, and on each move it zooms by the ratio of the
 * new distance to the old. applyZoom stores that factor in the activity's imageZoomer and clamps
 * it so the total scale stays above the base scale and at most 4. It then either clears the pan
 * when back at base size or builds a new matrix that scales about the view centre and adds the
 * pending pan. lastDistance links the pointer-down and move events.
 */
package com.huawei.android.ttshare.ui;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.huawei.android.ttshare.util.LogUtil;

/**
 * 手势响应事件回调处理函数
 */
public class ZoomGestureListener implements GestureDetector.OnDoubleTapListener
{

    /**
     * 存储上次两点间距离.
     */
    private float lastDistance;

    final ImagePlayerActivity activity;

    /**
     * @param activity host activity
     */
    public ZoomGestureListener(ImagePlayerActivity activity)
    {
        this.activity = activity;
    }

    /**
     * 两点之间的距离
     * @param x1 x1
     * @param x2 x2
     * @param y1 y1
     * @param y2 y2
     * @return float
     */
    private float distance(float x1, float x2, float y1, float y2)
    {
        return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * Clamp scale
     */
    public void clampScale()
    {
        // Current scale 2 with factor 3 gives 6, above 4, so the factor becomes 2. Base 1 with
        // current scale 2 and factor 0.4 gives 0.8, at or below 1, so the factor becomes 0.5.
        float baseScale = activity.getBaseScale();
        float scale = activity.getCurrentScale();

        if ((scale * activity.imageZoomer.getScale()) > 4.0F)
        {
            activity.imageZoomer.setScale(4.0F / scale);
        }

        if ((scale * activity.imageZoomer.getScale()) <= baseScale)
        {
            activity.imageZoomer.setScale(baseScale / scale);
        }
    }

    /**
     * @param scale scale
     * @return boolean
     */
    public boolean applyZoom(Float scale)
    {
        boolean result = false;
        activity.stopSlideShow();

        activity.imageZoomer.setScale(scale);
        clampScale();

        // At or below base size with a factor of 1 or less, no matrix is built; the pan is cleared
        // and true is returned.
        if (activity.imageZoomer.getScale() <= 1.0f && activity.getCurrentScale() <= activity.getBaseScale())
        {
            // reset translate
            activity.imageZoomer.setPanX(0.0f);
            activity.imageZoomer.setPanY(0.0f);
            result = true;
        }
        else
        {
            // MATRIX scale type makes the view draw with the matrix set below instead of its fit
            // scaling.
            activity.imageView.setScaleType(ImageView.ScaleType.MATRIX);
            Matrix matrixZoom = new Matrix();
            matrixZoom.reset();

            // The first zoom starts from the activity's base matrix; later zooms build on the
            // stored one, so the factors compound.
            if (activity.imageZoomer.getMatrix() == null)
            {
                activity.imageZoomer.setMatrix(activity.getBaseMatrix());
            }

            matrixZoom.set(activity.imageZoomer.getMatrix());

            // scale center
            matrixZoom.postScale(activity.imageZoomer.getScale(), activity.imageZoomer.getScale(), activity.imageView.getMeasuredWidth() / 2,
                activity.imageView.getMeasuredHeight() / 2);

            // translate

            LogUtil.debug("IShare.ImagePlayersActivity", "PanX:" + activity.imageZoomer.getPanX() + ",PanY:" + activity.imageZoomer.getPanY());
            // Pan offsets left by ImageDragListener are applied after the scale and then cleared,
            // so each offset is applied once.
            matrixZoom.postTranslate(activity.imageZoomer.getPanX(), activity.imageZoomer.getPanY());

            // save current scale state
            activity.imageZoomer.setPanX(0.0f);
            activity.imageZoomer.setPanY(0.0f);

            // The stored matrix is overwritten in place, so the next step starts from this result.
            activity.imageZoomer.getMatrix().set(matrixZoom);

            activity.imageView.setImageMatrix(matrixZoom);
            activity.imageView.invalidate();

            activity.updateZoomEnable();

            // The return value is the pager's zoom state after updateZoomEnable.
            result = activity.viewPager.isZoomEnabled();
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onDoubleTap(MotionEvent event)
    {
        boolean result = false;

        // Only two-pointer events are handled; all others return false.
        if (event.getPointerCount() == 2)
        {
            float currentDistance;
            float x1 = event.getX(event.getPointerId(0));
            float y1 = event.getY(event.getPointerId(0));
            float x2 = event.getX(event.getPointerId(1));
            float y2 = event.getY(event.getPointerId(1));

            currentDistance = distance(x1, x2, y1, y2);

            switch (event.getAction())
            {
                case MotionEvent.ACTION_POINTER_DOWN:

                case MotionEvent.ACTION_POINTER_2_DOWN:
                    lastDistance = currentDistance;
                    break;

                case MotionEvent.ACTION_UP:
                    // On up, zoom is reset if the pager's zoom state is off.
                    if (!activity.viewPager.isZoomEnabled())
                    {
                        activity.resetZoom();
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    LogUtil.info("IShare.ImagePlayersActivity", "onDoubleTap:" + event.toString());
                    // The distance ratio is the zoom factor: fingers moving from 200 to 250 pixels
                    // apart give 1.25.
                    result = applyZoom(currentDistance / lastDistance);
                    lastDistance = currentDistance;
                    return result;

                default:
                    break;
            }
            // Every two-pointer event other than a move returns true.
            result = true;
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onDoubleTapEvent(MotionEvent event)
    {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent arg0)
    {
        // Single taps do not change the zoom, but are reported as handled.
        boolean returnResult = true;
        return returnResult;
    }

}
