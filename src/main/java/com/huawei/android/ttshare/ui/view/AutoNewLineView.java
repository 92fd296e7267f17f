/*
 * Lays its children out left to right in rows and starts a new row when the next child's right
 * edge would pass the view's width. onMeasure first measures every child with an unspecified spec,
 * so each one reports its natural size. onLayout then places the children from those sizes with a
 * fixed 15 px gap and records the row of the last child in currentRow.
 */
package com.huawei.android.ttshare.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class AutoNewLineView extends ViewGroup
{

    /**
     * Row index, counted from 0, of the last child placed by the most recent onLayout. With no
     * children it keeps its earlier value.
     */
    public int currentRow;
    
    private AutoNewLineView friendsNamesLayout;

    public AutoNewLineView(Context context)
    {
        super(context);
    }

    public AutoNewLineView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

    }

    public AutoNewLineView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public AutoNewLineView getFriendsNamesLayout()
    {
        return friendsNamesLayout;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        int childCount = getChildCount();
        int curWidth, curHeight, curLeft, curTop;

        int padding = 15;

        curLeft = 0;
        int i = 0;
        int row = 0;
        for (; i < childCount; i++)
        {
            final View child = this.getChildAt(i);

            curWidth = child.getMeasuredWidth();
            curHeight = child.getMeasuredHeight();

            // curLeft is the right edge of the current child, and the child spans curLeft -
            // curWidth to curLeft, so the first child starts at x = 15.
            curLeft += curWidth + padding;

            // curTop is the child's bottom edge and uses this child's own height. With a height of
            // 40, row 0 spans 15..55 and row 1 spans 70..110.
            curTop = (curHeight + padding) * row + padding + curHeight;

            // The wrap test compares against right - left, the view's own width. The new row
            // restarts at 0, as the first row does.
            if (curLeft > right - left)
            {
                curLeft = curWidth + padding;
                row++;

                curTop = (curHeight + padding) * row + padding + curHeight;
            }

            child.layout(curLeft - curWidth, curTop - curHeight, curLeft, curTop);

            currentRow = row;

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            View childView = getChildAt(i);
            // A spec of 0 means size 0 in UNSPECIFIED mode, so each child measures at its natural
            // size; onLayout relies on these measured sizes.
            childView.measure(0, 0);

        }

        // This view's own size comes from the default measurement of the given specs, not from the
        // rows that onLayout will place.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setFriendsNamesLayout(AutoNewLineView friendsNamesLayout)
    {
        this.friendsNamesLayout = friendsNamesLayout;
    }

}
