package com.huawei.android.ttshare.ui.animation;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * The Class ZoomLiftAnimation.
 */
public class ZoomLiftAnimation extends Animation {
    
    /** The lift distance. */
    private int liftDistance;
    
    /** The pivot X and pivot Y. */
    private int pivotX, pivotY;

    /**
     * Sets the lift distance.
     *
     * @param liftDistance the new lift distance
     */
    public void setLiftDistance(int liftDistance) {
        this.liftDistance = liftDistance;
    }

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
        // Scale shrinks from 1.1 at the start to 0.1 at the end, so 0.5 gives 0.6. The pivot is
        // half of each value set, with integer division.
        matrix.postScale(1.1f - interpolatedTime, 1.1f - interpolatedTime, pivotX / 2, pivotY / 2);
        // Added after the scale, so the lift is not scaled. The view ends liftDistance px higher.
        matrix.postTranslate(0, -liftDistance * interpolatedTime);
    }
}
