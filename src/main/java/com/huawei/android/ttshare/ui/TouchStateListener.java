/*
 * Tracks whether the finger is moving: needFinish becomes true on a move and false on a down or
 * up, and PageSelectedListener checks it before changing pages.
 */
package com.huawei.android.ttshare.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * touch state listener
 */
class TouchStateListener implements View.OnTouchListener
{
    /**
     * host activity
     */
    final ImagePlayerActivity activity;

    /**
     * @param activity host activity
     */
    TouchStateListener(ImagePlayerActivity activity)
    {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
            // ACTION_DOWN has no break, so it falls through to the ACTION_UP case.
            case MotionEvent.ACTION_DOWN:

            case MotionEvent.ACTION_UP:
                activity.needFinish = false;
                break;

            case MotionEvent.ACTION_MOVE:
                activity.needFinish = true;
                break;

            default:
                break;
        }

        // Always returns false, so the view's own touch handling still runs.
        return false;
    }

}
