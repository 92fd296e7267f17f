/*
 * An overscrolling grid that takes every move event away from its children. It reports each touch
 * it handles to an optional TouchEventListener before the normal grid handling runs.
 */
package com.huawei.android.ttshare.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.android.ttshare.player.TouchEventListener;

public class CustomGridView extends OverScrollGridView
{
    public CustomGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_MOVE)
        {
            // Intercepting ACTION_MOVE sends the rest of the drag to this grid's onTouchEvent, so
            // child views never see the moves. Other actions follow the normal interception rules.
            return true;
        }
        else
        {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (touchListener != null)
        {
            // The listener sees the event first but cannot stop the grid from handling it.
            touchListener.handleTouch(this , event);
        }
        return super.onTouchEvent(event);
    }

    public void setOnAdapterViewTouchListener(TouchEventListener listener)
    {
        touchListener = listener;
    }

    TouchEventListener touchListener;
}
