/*
 * Adds a draggable thumb drawable to VerticalProgressBar. Touches and left/right d-pad keys become
 * progress values passed to updateProgress. setProgressAndThumb, overridden from the superclass,
 * places the thumb along the track at the given fraction. onSizeChanged sizes the track and
 * centres thumb and track against each other, and onDraw paints the thumb over the bar. The empty
 * tracking and key hooks are overridden by subclasses to report events.
 */
package com.huawei.android.ttshare.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.huawei.android.ttshare.util.LogUtil;

public class ThumbSeekBar extends VerticalProgressBar {
    /**
     * keyIncrement is the progress step per key press and is kept non-negative. thumbOffset is how
     * far the thumb may hang past each end of the track.
     */
    private int keyIncrement;
    private int thumbOffset;
    private int thumbOffsetY;
    private Drawable thumb;
    private boolean touchEnabled;
    /**
     * This opacity fraction applies to the progress drawable while disabled; the default 0.5 gives
     * alpha 127.
     */
    private float disabledAlpha;

    public ThumbSeekBar(final Context context) {
        super(context);
        this.touchEnabled = true;
        this.keyIncrement = 1;
    }

    public ThumbSeekBar(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public ThumbSeekBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.touchEnabled = true;
        this.keyIncrement = 1;
        // setThumb first sets the offset to half the thumb width. The thumbOffset attribute then
        // overrides it only when present, because the current value is passed as the default.
        final TypedArray color = context.obtainStyledAttributes(attrs,
                new int[] {android.R.attr.thumb, android.R.attr.thumbOffset}, defStyle, 0);
        this.setThumb(color.getDrawable(0));
        this.setThumbOffset(color.getDimensionPixelOffset(1, this.getThumbOffset()));
        color.recycle();
        final TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.disabledAlpha}, 0, 0);
        this.disabledAlpha = a.getFloat(0, 0.5f);
        a.recycle();
    }

    /**
     * Places the thumb horizontally at scale (0 to 1) along the usable track. An offset of
     * Integer.MIN_VALUE keeps the thumb's current vertical bounds, and any other value becomes its
     * top edge. Example: w 200, paddings 10, thumb 20 wide, thumbOffset 10 give a range of 180 -
     * 20 + 20 = 180, so scale 0.5 puts the left edge at 90.
     */
    private void positionThumb(final int w, final Drawable thumb, final float scale, final int offset) {
        // Bounds for the thumb (ensuring it does not go off each end)
        final int available = w - getPaddingLeft() - getPaddingRight();
        final int thumbWidth = thumb.getIntrinsicWidth();
        final int thumbHeight = thumb.getIntrinsicHeight();

        // The extra space for the thumb to move on the track
        final int thumbPos = (int) (scale * (available - thumbWidth + 2 * getThumbOffset()));
        int topBound, bottomBound;
        if (offset == Integer.MIN_VALUE) {
            final Rect oldBounds = thumb.getBounds();
            topBound = oldBounds.top;
            bottomBound = oldBounds.bottom;
        } else {
            topBound = offset;
            bottomBound = offset + thumbHeight;
        }
        LogUtil.debug("VerticalSeekBar", "setThumbPos:thumbPos:" + thumbPos + "topBound:" + topBound);
        thumb.setBounds(thumbPos, topBound, thumbWidth + thumbPos, bottomBound);
    }

    void onStartTrackingTouch() {
    }

    @Override
    void setProgressAndThumb(final float scale,boolean borrom) {
        final Drawable thumb = this.thumb;
        if (thumb != null) {
            // The view height is passed as the track length. MIN_VALUE keeps the vertical bounds
            // set in onSizeChanged.
            positionThumb(getHeight(), thumb, scale, Integer.MIN_VALUE);
            invalidate();
        }
    }

    private void disallowParentIntercept() {
        final ViewParent parent = this.getParent();
        if (parent != null) {
            // Keeps a scrolling parent from taking over the gesture while the thumb is dragged.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    void onStopTrackingTouch() {
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        final Drawable progressDrawable = this.getProgressDrawable();
        if (progressDrawable != null) {
            progressDrawable.setAlpha(this.isEnabled() ? 255 : ((int) (255 * this.disabledAlpha)));
        }

        // Keeps the thumb's pressed and enabled look in step with the view state.
        if (this.thumb != null && this.thumb.isStateful()) {
            final int[] state = this.getDrawableState();
            this.thumb.setState(state);
        }
    }

    public int getKeyProgressIncrement() {
        return this.keyIncrement;
    }

    public int getThumbOffset() {
        return this.thumbOffset;
    }

    void onProgressKeyChanged() {
    }

    @Override
    protected synchronized void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        if (this.thumb != null) {
            canvas.save();
            // The shift by -thumbOffset makes a thumb at position 0 start that far before the
            // track.
            canvas.translate(this.getPaddingLeft() - this.thumbOffset, this.thumbOffsetY);
            this.thumb.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean handled = false;
        if (this.isEnabled()) {
            final int progress = this.getProgress();
            switch (keyCode) {
            // 21 and 22 are KEYCODE_DPAD_LEFT and KEYCODE_DPAD_RIGHT. A press already at 0 or at
            // max is left to the superclass.
            case 21:
                if (progress > 0) {
                    this.updateProgress(progress - this.keyIncrement,true);
                    this.onProgressKeyChanged();
                    handled = true;
                }
                break;

            case 22:
                if (progress < this.getMax()) {
                    this.updateProgress(progress + this.keyIncrement,true);
                    this.onProgressKeyChanged();
                    handled = true;
                }
                break;
            }
        }
        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void moveThumbToTouch(final MotionEvent event) {
        // Maps touch Y to a fraction measured upward from the bottom padding: below the track
        // gives 0 and above it gives 1. Example: height 220, paddings 10 and touch at y 60 give
        // (220 - 10 - 60) / 200 = 0.75, which is progress 75 when max is 100.
        final int height = this.getHeight() - this.getPaddingBottom() - this.getPaddingTop();
        float scale;
        final int touchY = (int) event.getY();
        if (touchY > this.getHeight() - this.getPaddingBottom()) {
            scale = 0.0f;
        } else if (touchY < this.getPaddingTop()) {
            scale = 1.0f;
        } else {
            scale = (float) (this.getHeight() - this.getPaddingBottom() - touchY) / height;
        }
        this.updateProgress((int) (scale * this.getMax()) + 0,true);
    }

    @Override
    protected synchronized void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final Drawable d = this.getCurrentDrawable();
        final int thumbHeight = this.thumb == null ? 0 : this.thumb.getIntrinsicHeight();
        int dw = 0;
        int dh = 0;
        if (d != null) {
            // The drawable height is clamped to minHeight..maxHeight but never less than the thumb
            // height. resolveSize then fits both sizes to the parent's specs.
            dh = Math.max(thumbHeight, Math.max(this.minHeight, Math.min(this.maxHeight, d.getIntrinsicHeight())));
            dw = Math.max(this.minWidth, Math.min(this.maxWidth, d.getIntrinsicWidth()));
        }
        dw += this.getPaddingLeft() + this.getPaddingRight();
        dh += this.getPaddingTop() + this.getPaddingBottom();
        this.setMeasuredDimension(resolveSize(dw, widthMeasureSpec), resolveSize(dh, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        final Drawable d = this.getCurrentDrawable();
        final int thumbHeight = this.thumb == null ? 0 : this.thumb.getIntrinsicHeight();
        // The track height is capped at maxHeight. The scale is 0 when max is 0, which avoids a
        // division by zero.
        final int trackHeight = Math.min(this.maxHeight, h - this.getPaddingTop() - this.getPaddingBottom());
        final int max = this.getMax();
        final float scale = (max > 0) ? (this.getProgress() / (float) max) : 0.0f;
        LogUtil.debug("VerticalSeekBar", "onSizeChanged1:thumbHeight;" + thumbHeight + "trackHeight" + trackHeight);

        // A thumb taller than the track starts above the view by half the difference, and the
        // track is inset by the same amount; otherwise the track fills the area and the thumb is
        // centred with a gap. Example: a 30 px thumb on a 20 px track has top -5 and the track is
        // inset 5, while a 10 px thumb on a 20 px track has a gap of 5.
        if (thumbHeight > trackHeight) {
            if (this.thumb != null) {
                this.positionThumb(w, this.thumb, scale, -(thumbHeight - trackHeight) / 2);
            }
            final int trackOffset = (thumbHeight - trackHeight) / 2;
            if (d != null) {
                LogUtil.debug("VerticalSeekBar", "onSizeChanged2:thumbHeight;" + 0 + "trackHeight" + trackOffset);
                d.setBounds(0, trackOffset, w - this.getPaddingRight() - this.getPaddingLeft(),
                        h - this.getPaddingBottom() - trackOffset - this.getPaddingTop());
            }
        } else {
            if (d != null) {
                LogUtil.debug("VerticalSeekBar", "onSizeChanged3:setThumbPos:thumbPos:" + 0 + "topBound:" + 0);
                d.setBounds(0, 0, w - this.getPaddingRight() - this.getPaddingLeft(), h - this.getPaddingBottom()
                        - this.getPaddingTop());
            }
            final int gap = (trackHeight - thumbHeight) / 2;
            if (this.thumb != null) {
                LogUtil.debug("VerticalSeekBar", "onSizeChanged4:setThumbPos:thumbPos:" + w + "topBound:"
                        + this.thumb + "gap:" + gap);
                this.positionThumb(w, this.thumb, scale, gap);
            }
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // A disabled bar returns false and lets the touch go elsewhere; every enabled touch is
        // consumed.
        if (!this.touchEnabled || !this.isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
        // Action codes 0, 2, 1 and 3 are ACTION_DOWN, ACTION_MOVE, ACTION_UP and ACTION_CANCEL.
        // Cancel ends tracking without moving the thumb.
        case 0:
            this.setPressed(true);
            this.onStartTrackingTouch();
            this.moveThumbToTouch(event);
            break;

        case 2:
            this.moveThumbToTouch(event);
            this.disallowParentIntercept();
            break;

        case 1:
            this.moveThumbToTouch(event);
            this.onStopTrackingTouch();
            this.setPressed(false);
            this.invalidate();
            break;

        case 3:
            this.onStopTrackingTouch();
            this.setPressed(false);
            this.invalidate();
            break;
        }
        return true;
    }

    public void setKeyProgressIncrement(final int increment) {
        int inc = increment;
        if (inc < 0) {
            inc = -inc;
        }
        this.keyIncrement = inc;
    }

    @Override
    public synchronized void setMax(final int max) {
        super.setMax(max);
        // Limits key stepping to about 20 presses across the range. Max 1000 with increment 1
        // gives a step of 50, and max 30 gives a step of 2; the step is always at least 1.
        if (this.keyIncrement == 0 || this.getMax() / this.keyIncrement > 20) {
            this.setKeyProgressIncrement(Math.max(1, Math.round(this.getMax() / 20.0f)));
        }
    }

    public void setThumb(final Drawable thumb) {
        if (thumb != null) {
            // The callback lets the thumb request redraws of this view, and verifyDrawable accepts
            // it for that.
            thumb.setCallback(this);
            // Assuming the thumb drawable is symmetric, set the thumb offset
            // such that the thumb will hang halfway off either edge of the
            // progress bar.
            this.thumbOffset = thumb.getIntrinsicWidth() / 2;
            this.thumbOffsetY = thumb.getIntrinsicWidth() / 2;
        }
        this.thumb = thumb;
        this.invalidate();

    }

    public void setThumbOffset(final int thumbOffset) {
        this.thumbOffset = thumbOffset;
        this.invalidate();
    }

    @Override
    protected boolean verifyDrawable(final Drawable who) {
        return who == this.thumb || super.verifyDrawable(who);
    }
}
