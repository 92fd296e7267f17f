/*
 * Turns fling gestures over the media player into actions. Mostly vertical flings pull (downward)
 * or push (upward), and mostly horizontal flings hide (rightward) or show (leftward) the lyric
 * panel. A fling is consumed without any action while progressDialog2 shows or when it starts
 * inside the visible volume bar.
 */
package com.huawei.android.ttshare.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MediaPlayerActivity activity;

    FlingGestureListener(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Returning true consumes the fling, so no action happens while the dialog is up.
        if (this.activity.progressDialog2 != null && this.activity.progressDialog2.isShowing()) {
            return true;
        }
        // Flings that start on the visible volume bar are ignored
        if (e1 != null && this.activity.volumeBarLayout.getVisibility() == View.VISIBLE) {
            int[] location = new int[]{0, 0};
            this.activity.volumeBarLayout.getLocationOnScreen(location);
            // Raw screen coordinates are compared with the bar's screen position from
            // getLocationOnScreen; the edges count as inside.
            if (e1.getRawX() >= ((float) location[0]) && e1.getRawX() <= ((float) (location[0] + this.activity.volumeBarLayout.getWidth())) && e1.getRawY() >= ((float) location[1]) && e1.getRawY() <= ((float) (location[1] + this.activity.volumeBarLayout.getHeight()))) {
                return true;
            }
        }
        if (e1 == null || e2 == null) {
            return false;
        }
        float deltaX = e2.getX() - e1.getX();
        float deltaY = e2.getY() - e1.getY();
        float absX = Math.abs(deltaX);
        float absY = Math.abs(deltaY);
        // A fling counts as vertical when the horizontal distance is under 0.618 of the vertical
        // one. For example, dx 60 and dy 150 gives 60 < 92.7, so it is vertical; 150 reaches 120
        // and is positive, so onPullClick runs. Dx 100 and dy 150 is horizontal, but 100 < 120
        // returns false.
        if (absX < 0.618f * absY) {
            if (absY < 120.0f) {
                return false;
            }
            if (deltaY > 0.0f) {
                this.activity.onPullClick();
            } else {
                this.activity.onPushClick();
            }
        } else if (absX < 120.0f) {
            return false;
        } else {
            if (deltaX > 0.0f) {
                this.activity.hideLyricPanel();
            } else {
                this.activity.showLyricPanel();
            }
        }
        return true;
    }
}
