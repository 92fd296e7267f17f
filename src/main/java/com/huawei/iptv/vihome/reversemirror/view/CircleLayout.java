/*
 * Positions children entirely inside onMeasure: it measures them, finds the largest child width
 * and height and the visible count, then calls layoutChildren to place each child, and onLayout is
 * left empty. The first child sits at startAngle plus rotationOffset steps. Only EXACTLY measure
 * specs contribute a size.
 */
package com.huawei.iptv.vihome.reversemirror.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.iptv.vihome.reversemirror.StyleableRes;

/**
 * A layout that places its visible children evenly on a circle.
 */
public class CircleLayout extends ViewGroup {

    /**
     * Offset of the first child, in units of the angle between two neighbouring children.
     */
    private float rotationOffset = 0;

    /**
     * Start angle in degrees.
     */
    private float startAngle = 0;

    /**
     * Set by onMeasure and read by layoutChildren to compute the angular step, so layoutChildren
     * relies on a fresh measure pass.
     */
    private int visibleChildCount;

    /**
     * <p>
     * Creates a new empty CircleLayout.
     * </p>
     *
     * @param context the context
     */
    public CircleLayout(Context context) {
        super(context);
    }

    /**
     * <p>
     * Creates a new CircleLayout with the supplied attributes.
     * </p>
     *
     * @param context the context
     * @param attrs   the attributes
     */
    public CircleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * <p>
     * Creates a new CircleLayout with the supplied attributes and style.
     * </p>
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public CircleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.getTheme()
                .obtainStyledAttributes(attrs, StyleableRes.CircleLayout, defStyleAttr, 0);
        try {
            // Styleable index 0 supplies rotationOffset and index 1 supplies startAngle, each
            // defaulting to 0 when the attribute is absent.
            rotationOffset = array.getFloat(0, 0);
            startAngle = array.getFloat(1, 0);
        } finally {
            array.recycle();
        }
    }

    /* START LAYOUT */
    private void layoutChildren(int wid, int ht, int maxChildWidth, int maxChildHeight) {
        // The radius leaves room for the largest child: a 400x300 area with a largest child of
        // 60x40 gives maxChildRadius 30, centre (200,150) and r = 150 - 30 = 120.
        float maxChildRadius = Math.max(maxChildWidth, maxChildHeight) / 2f;
        PointF center = new PointF(wid / 2f, ht / 2f);
        float r = Math.min(center.x, center.y) - maxChildRadius;

        // The centre is computed in the space inside the padding and then shifted by the left and
        // top padding into view coordinates.
        center.x += getPaddingLeft();
        center.y += getPaddingTop();

        final int ne = getChildCount();
        final double step = 2 * Math.PI / visibleChildCount;
        // Example: 4 visible children give a step of π/2, and rotationOffset 0.5 with startAngle 0
        // puts the first child at π/4, the next at 3π/4, and so on.
        double theta = rotationOffset * step
         + startAngle * (Math.PI / 180);
        double x;
        double y;
        int left;
        int top;
        for (int i = 0; i != ne; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Each child's top-left corner is set as if the child had the largest child's size
                // centred on its circle point, and it is then laid out at its own measured size.
                x = center.x + r * Math.cos(theta) - maxChildWidth / 2f;
                y = center.y + r * Math.sin(theta) - maxChildHeight / 2f;
                left = (int) x;
                top = (int) y;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                theta += step;
            }
        }
    }

    public float getRotationOffset() {
        return rotationOffset;
    }

    public float getStartAngle() {
        return startAngle;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 子View已在onMeasure中完成布局
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Record our dimensions
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int ssWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : 0;
        int ssHeight = heightMode == MeasureSpec.EXACTLY ? heightSize : 0;

        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int maxChildWidth = 0;
        int maxChildHeight = 0;
        int childCount = getChildCount();
        visibleChildCount = 0;
        for (int i = 0, c = childCount; i != c; ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                if (width > maxChildWidth) {
                    maxChildWidth = width;
                }
                if (height > maxChildHeight) {
                    maxChildHeight = height;
                }
                visibleChildCount++;
            }
        }

        layoutChildren(ssWidth - getPaddingLeft() - getPaddingRight(), ssHeight - getPaddingTop()
         - getPaddingBottom(), maxChildWidth, maxChildHeight);

        // Any dimension whose mode is not EXACTLY is reported as 0.
        setMeasuredDimension(ssWidth, ssHeight);
    }

    /**
     * Only the field changes, and the new value is applied the next time the layout is measured.
     */
    public void setRotationOffset(float offset) {
        this.rotationOffset = offset;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

}
