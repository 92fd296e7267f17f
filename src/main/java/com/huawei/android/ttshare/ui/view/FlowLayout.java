/*
 * Places the visible children left to right and wraps to a new row when the next child would not
 * fit, with a gap between children and between rows. onMeasure measures each child within the
 * available width and computes lineHeight and the total height. onLayout then repeats the same
 * wrapping walk from those measured sizes and lineHeight, so it needs a measure pass first.
 * Children marked GONE take no space.
 */
package com.huawei.android.ttshare.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.android.ttshare.util.DensityUtil;

public class FlowLayout extends ViewGroup
{
    private Context context;

    /**
     * Static, so every FlowLayout shares these spacings; each constructor overwrites them with 5
     * dp for its own context.
     */
    private static int horizontalSpacing = 2;

    private static int verticalSpacing = 2;

    public FlowLayout(Context context)
    {
        super(context);
        this.context = context;
        horizontalSpacing = DensityUtil.dipToPx(context, 5);
        verticalSpacing = DensityUtil.dipToPx(context, 5);

    }

    public FlowLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        horizontalSpacing = DensityUtil.dipToPx(context, 5);
        verticalSpacing = DensityUtil.dipToPx(context, 5);
    }

    /**
     * 记录当前行数的最大高度行高
     */
    private int lineHeight;

    /**
     * Rows advance by lineHeight from the last measure pass, which is the tallest visible child
     * plus verticalSpacing across all children, so every row has the same height.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {

        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        int childRight;
        int childBottom;

        final int parentRight = r - l;

        int childW;
        int childH;

        final int mCount = getChildCount();

        for (int i = 0; i < mCount; i++)
        {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE)
            {
                continue;
            }

            childW = child.getMeasuredWidth();
            childH = child.getMeasuredHeight();

            // Wraps against r - l, the view's full width, and resets x to the left padding.
            if (childLeft + childW > parentRight)
            {
                childLeft = getPaddingLeft();
                childTop += lineHeight;
            }

            childRight = childLeft + childW;
            childBottom = childTop + childH;

            child.layout(childLeft, childTop, childRight, childBottom);

            // Only horizontalSpacing is added here, because vertical spacing is already inside
            // lineHeight.
            childLeft = childLeft + childW + horizontalSpacing ;

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {

        // Expects a bounded width, since the width size drives the wrapping.
        assert (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED);

        // 获取设置到父控件的宽度
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // 获取设置到父控件的高度
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        int mCount = getChildCount();

        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();

        // Children get an AT_MOST height of the available height when this view is AT_MOST;
        // otherwise they are unbounded, including under an EXACTLY spec.
        int childHeightMode = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
                ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        lineHeight = 0;

        int childW;
        int childH;

        for (int i = 0; i < mCount; i++)
        {
            View childView = getChildAt(i);

            if (childView.getVisibility() == View.GONE)
            {
                continue;
            }

            childView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), childHeightMode);

            childW = childView.getMeasuredWidth();
            childH = childView.getMeasuredHeight();

            // Kept as a running maximum and never reset for each row.
            lineHeight = Math.max(lineHeight, childH + verticalSpacing);
            
            
            // Example with no padding, width 300, spacing 10 and children 100 wide: the lefts are
            // 0, 110 and 220. The fourth child would end at 430, so it wraps to x 0 and childTop
            // grows by lineHeight.
            if (childLeft + childW > width)
            {
                childLeft = getPaddingLeft();
                childTop += lineHeight;
            }
            
            childLeft = childLeft + childW + horizontalSpacing;
        }
        
        // An unspecified height takes the full content height. AT_MOST takes the content height
        // but no more than the available height. EXACTLY keeps the available height.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
        {
            height = childTop + lineHeight;
        }
        else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST)
        {
            if (childTop + lineHeight < height)
            {
                height = childTop + lineHeight;
            }
        }

        // Adds a 10 dp bottom margin when the height is above 140 dp, and 5 dp otherwise, in every
        // mode. The measured width is the available width without padding.
        if ((height) > DensityUtil.dipToPx(context, 140)) {
            setMeasuredDimension(width, height + DensityUtil.dipToPx(context, 10));
        }else {
            setMeasuredDimension(width, height + DensityUtil.dipToPx(context, 5));
        }

    }

}
