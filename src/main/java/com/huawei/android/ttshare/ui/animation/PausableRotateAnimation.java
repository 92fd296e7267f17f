package com.huawei.android.ttshare.ui.animation;

import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

/**
 * The Class PausableRotateAnimation.
 */
public class PausableRotateAnimation extends RotateAnimation {
    
    /** The pause offset. use to control pause animation. */
    private long pauseOffset = 0;
    
    /** The paused. use to control pause and play animation. */
    private boolean paused   = false;

    /**
     * Instantiates a new pausable rotate animation.
     *
     * @param fromDegrees the from degrees
     * @param toDegrees the to degrees
     * @param pivotXType the pivot x type
     * @param pivotXValue the pivot x value
     * @param pivotYType the pivot y type
     * @param pivotYValue the pivot y value
     */
    public PausableRotateAnimation(float fromDegrees, float toDegrees,
            int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        // Rotation runs from fromDegrees to toDegrees around the given pivot. Call pause() and
        // resume() to freeze and continue it.
        super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType,
                pivotYValue);
    }

    /**
     * Pause.
     */
    // set pause
    public void pause() {
        // Clearing the offset makes the next paused frame record the elapsed time again, at the
        // current position.
        pauseOffset = 0;
        paused = true;
    }

    /**
     * Resume.
     */
    // set resume
    public void resume() {
        // The start time stays where the last paused frame put it, so rotation goes on from the
        // frozen angle.
        paused = false;
    }

    /* (non-Javadoc)
     * @see android.view.animation.Animation#getTransformation(long, android.view.animation.Transformation)
     */
    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation) {
        // set offset for first pause click
        if (paused && 0 == pauseOffset) {
            // Elapsed ms at the first paused frame. Example: start 1000, paused frame at 1600
            // gives an offset of 600.
            pauseOffset = currentTime - getStartTime();
        }

        // set new start time, so that interpolatedTime in next steps is
        // correct
        if (paused) {
            // The start time moves each paused frame so elapsed time stays at the offset and the
            // angle holds. At 2000 the start becomes 1400.
            setStartTime(currentTime - pauseOffset);
        }

        return super.getTransformation(currentTime, outTransformation);
    }

    /* (non-Javadoc)
     * @see android.view.animation.Animation#getTransformation(long, android.view.animation.Transformation, float)
     */
    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation, float scale) {
        return super.getTransformation(currentTime, outTransformation, scale);
    }
}
