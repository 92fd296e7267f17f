/*
 * Makes ThumbSeekBar a fixed-size vertical bar: it draws the bar rotated a quarter turn and hands
 * the superclass swapped width and height. Tracking and progress changes are reported to an
 * optional VerticalSeekListener.
 */
package com.huawei.android.ttshare.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.huawei.android.ttshare.Styleables;

public class VerticalSeekBar extends ThumbSeekBar {
    private int barWidth;
    private int barHeight;
    private VerticalSeekListener changeListener;

    public VerticalSeekBar(final Context context) {
        this(context, null);
    }

    public VerticalSeekBar(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public VerticalSeekBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.VerticalSeekBar, defStyle, 0);
        // The defaults are 50 by 360 scaled by half the density, so at density 2 they are 50 by
        // 360 px. The styleable's first two attributes override them.
        float density = context.getResources().getDisplayMetrics().density / 2;
        barWidth= a.getDimensionPixelSize(0, (int) (50 * density));
        barHeight = a.getDimensionPixelSize(1, (int) (360 * density));
        a.recycle();
    }

    @Override
    void onStartTrackingTouch() {
        if (changeListener != null) {
            changeListener.onStartTracking(this);
        }
    }

    @Override
	void setProgressAndThumb(float fraction ,boolean borrom) {
        super.setProgressAndThumb(fraction,borrom);
        if (changeListener != null) {
            // The updated progress and the borrom flag go to the listener unchanged.
            changeListener.onProgressChanged(this, getProgress(), borrom);
        }
    }

    @Override
    void onStopTrackingTouch() {
        if (changeListener != null) {
            changeListener.onStopTracking(this);
        }
    }

    @Override
    protected synchronized void onDraw(final Canvas canvas) {
    	// Rotating by -90 degrees turns the horizontal drawing upward. Shifting by -barHeight maps
    	// x 0 to the bottom edge and x barHeight to the top edge.
    	canvas.rotate(-90);
        canvas.translate(-barHeight, 0);
        super.onDraw(canvas);
    }

    @Override
    protected synchronized void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The parent's specs are ignored, so the view is always barWidth by barHeight.
        setMeasuredDimension(barWidth, barHeight);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // Width and height are swapped so the superclass lays the track along the long axis of the
        // rotated drawing.
        super.onSizeChanged(h,w, oldw, oldh);
    }

    public void setOnSeekBarChangeListener(final VerticalSeekListener changeListener) {
        this.changeListener = changeListener;
    }
}
