package com.huawei.android.ttshare.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.android.ttshare.player.TouchEventListener;

public class CustomGridView extends OverScrollGridView
{
    public CustomGridView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionevent)
    {
        // Action 2 is ACTION_MOVE. Intercepting every move takes the gesture away from the grid's
        // children as soon as the finger moves.
        if (motionevent.getAction() == MotionEvent.ACTION_MOVE)
        {
            return true;
        }
        else
        {
            return super.onInterceptTouchEvent(motionevent);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        // The listener sees each event before the grid handles it, and its result does not change
        // what is returned.
        if (touchListener != null)
        {
            touchListener.handleTouch(this , motionevent);
        }
        return super.onTouchEvent(motionevent);
    }

    public void setOnAdapterViewTouchListener(TouchEventListener touchlistener)
    {
        touchListener = touchlistener;
    }

    TouchEventListener touchListener;
}
