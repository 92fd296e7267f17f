/*
 * Draws the whole switch in onDraw from the thumb drawable, the two labels, the text paint and the
 * checked flag. Each setter changes one of these inputs and calls invalidate, and setThumbSize
 * also calls requestLayout, so the next measure and draw pick up the change. Touch input toggles
 * the state on finger-up through the private setChecked, which calls the listener only when the
 * state really changes.
 */
package com.huawei.remote.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A two-state switch: a thumb that sits left (off) or right (on) over the background, with the
 * text of the current state drawn on the free side. A tap toggles it and reports byUser true;
 * setChecked reports byUser false.
 */
public class Switcher extends View {
    private SwitcherListener listener;
    private Drawable thumb;
    private int thumbWidth;
    private int thumbHeight;
    private String textOn = "";
    private String textOff = "";
    private boolean checked;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Switcher(Context context) {
        this(context, null);
    }

    public Switcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(SwitcherListener listener) {
        this.listener = listener;
    }

    public void setThumbResources(int resId) {
        this.thumb = getResources().getDrawable(resId);
        invalidate();
    }

    public void setTextOn(String text) {
        // A null text is stored as "", so onDraw never passes null to drawText.
        this.textOn = text == null ? "" : text;
        invalidate();
    }

    public void setTextOff(String text) {
        this.textOff = text == null ? "" : text;
        invalidate();
    }

    public void setThumbSize(int width, int height) {
        this.thumbWidth = width;
        this.thumbHeight = height;
        // A new layout is requested because onMeasure sizes the view from the thumb size.
        requestLayout();
        invalidate();
    }

    public void setTextSize(int size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    private void setChecked(boolean checked, boolean byUser) {
        // Setting the current state again does nothing, and the listener is not called.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
            if (listener != null) {
                listener.onSwitchChanged(this, checked, byUser);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // When the view is disabled, it returns false, does not toggle, and leaves the event
            // to other views.
            return false;
        }
        // Only a finger-up toggles the switch; a cancelled gesture never reaches ACTION_UP, so the
        // state stays as it was.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setChecked(!checked, true);
            // The click is reported after the toggle, so a click listener already sees the new
            // state.
            performClick();
        }
        // Consuming ACTION_DOWN is what makes the view receive the later ACTION_UP.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view asks for room for two thumbs side by side; a 40x30 thumb asks for 80x30, and
        // resolveSize then keeps that within the parent's limits.
        int width = Math.max(getSuggestedMinimumWidth(), thumbWidth * 2);
        int height = Math.max(getSuggestedMinimumHeight(), thumbHeight);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The thumb width is capped at the view width, and with no thumb size set the thumb takes
        // half the view.
        int tw = thumbWidth > 0 ? Math.min(thumbWidth, w) : w / 2;
        // For w=100 and tw=40, the thumb sits at left 60 when on and at left 0 when off.
        int left = checked ? w - tw : 0;
        if (thumb != null) {
            thumb.setBounds(left, 0, left + tw, h);
            thumb.draw(canvas);
        }
        String text = checked ? textOn : textOff;
        // The text is centred in the free side: with w=100 and tw=40 it is drawn at x=30 when on
        // and at x=70 when off.
        float textX = checked ? (w - tw) / 2f : tw + (w - tw) / 2f;
        // ascent is negative, so subtracting half of descent+ascent moves the baseline so that the
        // text is centred vertically on h/2.
        float textY = h / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, textX, textY, textPaint);
    }
}
