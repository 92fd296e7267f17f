/*
 * Detects a vertical slide on the music list and hands it to FolderMusicListActivity. Before
 * detection, ACTION_DOWN stores the raw start point and ACTION_MOVE sets fragment.initialized once
 * the movement is vertical enough; after that, events go to handleSlideTouch until UP or CANCEL
 * clears the flag.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.android.ttshare.player.TouchEventListener;

class MusicTouchListener implements TouchEventListener
{
    final MusicListFragment fragment;
    
    MusicTouchListener(MusicListFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void handleTouch(View gridView, MotionEvent ev)
    {
        // Slide not started: start it once the vertical move exceeds the horizontal one and the threshold.
        if (fragment.initialized)
        {
            if (!fragment.editMode)
            {
                ((FolderMusicListActivity) fragment.getActivity()).handleSlideTouch(ev, fragment.playingPosition);
                // The flag is cleared only here, so in edit mode it stays set and no events are
                // forwarded.
                if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    fragment.initialized = false;
                }
            }
        }
        else
        {
            switch (ev.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    fragment.playingPosition = (int) ev.getRawY();
                    fragment.scrollPosition = (int) ev.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: down at (100, 200), move to (110, 260): vertical 60 beats
                    // horizontal 10, and detection starts if 60 also exceeds playState2. The
                    // triggering event itself is not forwarded.
                    int rawY = (int) (ev.getRawY() - fragment.playingPosition);
                    if (Math.abs(ev.getRawX() - fragment.scrollPosition) < Math.abs(rawY)
                        && Math.abs(rawY) > fragment.playState2)
                    {
                        fragment.initialized = true;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
