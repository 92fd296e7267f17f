/*
 * Decides whether a touch on OtherAlbumFragment's grid is a vertical swipe, and once it is,
 * forwards each event to the fragment's own touch handler. ACTION_DOWN stores the start position
 * on the fragment, and each ACTION_MOVE checks the travelled distance against touchSlop. The
 * swiping flag stays set on the fragment until an up or cancel event ends the swipe.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.android.ttshare.player.TouchEventListener;

class SwipeTouchListener implements TouchEventListener
{
    final OtherAlbumFragment owner;

    SwipeTouchListener(OtherAlbumFragment fragment)
    {
        super();
        owner = fragment;
    }

    @Override
    public void handleTouch(View view, MotionEvent event)
    {
        if (owner.swiping)
        {
            // While the selection level is 1, events are neither forwarded nor allowed to end the
            // swipe.
            if (owner.selectionManager.getLevel() != 1)
            {
                owner.handleTouch(event, owner.touchStartY);
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    owner.swiping = false;
                    return;
                }
            }
        } else
        {
            switch (event.getAction())
            {
            case MotionEvent.ACTION_UP:
            default:
                return;

            case MotionEvent.ACTION_MOVE:
                // Example: a start at y 300 and a move to y 340 while x moves 10 gives i = 40; 10
                // is below 40, so the drag becomes a swipe when touchSlop is under 40.
                int i = (int)(event.getRawY() - owner.touchStartY);
                // A drag becomes a swipe once it is mostly vertical and longer than the touch slop
                if (Math.abs(event.getRawX() - (float)owner.touchStartX) < (float)Math.abs(i) && Math.abs(i) > owner.touchSlop)
                {
                    owner.swiping = true;
                    return;
                }
                break;

            case MotionEvent.ACTION_DOWN:
                owner.touchStartY = (int)event.getRawY();
                owner.touchStartX = (int)event.getRawX();
                return;
            }
        }
    }
}
