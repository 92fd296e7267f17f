/*
 * Drives the top bar's show animation. When it starts, the bar becomes visible and the state
 * button is hidden. If hideAfter is set, a hide is scheduled 3000 ms after the animation ends.
 */
package com.huawei.remote.client.activity.game;

import android.view.View;
import android.view.animation.Animation;

class TopBarAnimationListener implements Animation.AnimationListener {
    final GameEventSensor host;
    final boolean hideAfter;

    TopBarAnimationListener(GameEventSensor host, boolean hideAfter) {
        this.host = host;
        this.hideAfter = hideAfter;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.host.topActionBar.setVisibility(View.VISIBLE);
        this.host.stateButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.hideAfter) {
            this.host.scheduleHide(3000L);
        }
    }
}
