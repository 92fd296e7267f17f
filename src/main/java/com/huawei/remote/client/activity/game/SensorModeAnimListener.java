/*
 * Animation listener that GameFragment attaches to the joypad slide-out when switching to sensor
 * mode.
 */
package com.huawei.remote.client.activity.game;

import android.view.View;
import android.view.animation.Animation;

class SensorModeAnimListener implements Animation.AnimationListener {

  final GameFragment fragment;
  
  SensorModeAnimListener (GameFragment host)
  {
    this.fragment = host;
  }
  
  @Override
  public void onAnimationEnd(Animation animation)
  {
    fragment.gamePanel.getSensoryLayout().setVisibility(View.VISIBLE);
    // GONE takes the joypad layout out of layout space once the slide ends.
    fragment.joypadPanel.getLayout().setVisibility(View.GONE);
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
    // Both layouts are shown at the start, so the outgoing joypad stays visible while it slides
    // out.
    fragment.gamePanel.getSensoryLayout().setVisibility(View.VISIBLE);
    fragment.joypadPanel.getLayout().setVisibility(View.VISIBLE);
  }

}
