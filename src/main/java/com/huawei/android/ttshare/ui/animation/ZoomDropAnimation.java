package com.huawei.android.ttshare.ui.animation;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * The Class ZoomDropAnimation.
 */
public class ZoomDropAnimation extends Animation {
    
    /** The pivot x. */
    private int pivotX;
    
    /** The pivot y. */
    private int pivotY;

    /**
     * Sets the pivot.
     *
     * @param x the x
     * @param y the y
     */
    public void setPivot(int x, int y) {
        this.pivotX = x;
        this.pivotY = y;
    }

    /* (non-Javadoc)
     * @see android.view.animation.Animation#applyTransformation(float, android.view.animation.Transformation)
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final Matrix matrix = t.getMatrix();
        // Scale grows from 0 to full size about half the pivot values; 101 / 2 gives 50.
        matrix.postScale(interpolatedTime, interpolatedTime, pivotX / 2, pivotY / 2);
        // A fixed 400 px downward drop at the end, whatever the pivot.
        matrix.postTranslate(0, 400 * interpolatedTime);
    }
}
