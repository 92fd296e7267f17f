/*
 * Hosts the game screen, which switches between a joypad panel and a sensor panel
 * (GameEventSensor). onCreateView builds both panels and starts in JOYPAD mode, and
 * onActivityCreated then wires the back button and the mode switcher. User changes on the switcher
 * reach setGameMode through ModeSwitchListener. setGameMode slides one panel out and the other in,
 * and the animation listeners set the final visibility when the slide ends. In SENSOR mode the
 * sensor panel enters game mode on resume and exits it on pause, and it is released on destroy in
 * any mode.
 */
package com.huawei.remote.client.activity.game;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.huawei.remote.client.activity.AnimRes;
import com.huawei.remote.client.activity.ControlSource;
import com.huawei.remote.client.activity.DimenRes;
import com.huawei.remote.client.activity.DrawableRes;
import com.huawei.remote.client.activity.LayoutIds;
import com.huawei.remote.client.activity.RemoteControllerActivity;
import com.huawei.remote.client.activity.StringIds;
import com.huawei.remote.client.activity.ViewIds;
import com.huawei.remote.client.view.Switcher;
import com.huawei.remote.client.view.SwitcherListener;

public class GameFragment extends Fragment { 

  /**
   * Both panels are created in onCreateView and read by the animation listeners, so they are null
   * until the view exists.
   */
  GameJoypad joypadPanel;
  GameEventSensor gamePanel;
  /**
   * Set through setCallback; BackButtonListener and the panel listeners dereference it without a
   * null check.
   */
  RemoteControllerActivity callback;
  ImageButton backButton;
  Switcher modeSwitcher;
  private SwitcherListener modeListener = new ModeSwitchListener (this);
  
  /**
   * Taken from the inflated view in onCreateView and used in onActivityCreated to read resources,
   * so onCreateView must run first.
   */
  Context context;
  private ControlSource gameMode;
  
  /**
   * Each pair is loaded the first time the mode switches in that direction and reused afterwards.
   */
  private Animation sensorExitAnim;
  private Animation sensorEnterAnim;
  private Animation joypadEnterAnim;
  private Animation joypadExitAnim;
  
  /**
   * Runs only when the request differs from gameMode: with gameMode JOYPAD and toSensor true, true
   * != false, so the slide starts; a request for the current mode does nothing.
   */
  private void animateModeSwitch (boolean toSensor)
  {
    if ( toSensor != (gameMode == ControlSource.SENSOR) ) {
      FragmentActivity activity = getActivity();
      if ( toSensor ) {
        if ( sensorExitAnim == null ) {
          sensorExitAnim = AnimationUtils.loadAnimation(activity,
                AnimRes.remote_slide_out_right); 
          sensorEnterAnim = AnimationUtils.loadAnimation(activity,
                AnimRes.remote_slide_in_left);
          // Only the exit animation gets a listener; both layouts stay visible during the slide
          // until its end hides the joypad.
          sensorExitAnim.setAnimationListener(new SensorModeAnimListener (this));
        }
        joypadPanel.getLayout().startAnimation(sensorExitAnim);
        gamePanel.getSensoryLayout().startAnimation(sensorEnterAnim);
        // The sensor panel enters game mode at once, not when the slide finishes.
        gamePanel.enterGameMode();
        Log.v("RemoteClient.GameFragment", "switch game mode to sensory");
      } else {
        if ( joypadEnterAnim == null ) {
          joypadEnterAnim = AnimationUtils.loadAnimation(activity, 
              AnimRes.remote_slide_in_right);
          joypadExitAnim = AnimationUtils.loadAnimation(activity, 
              AnimRes.remote_slide_out_left);
          // Here the listener sits on the enter animation, and at its end the sensory layout goes
          // GONE.
          joypadEnterAnim.setAnimationListener(new JoypadModeAnimListener (this));
        }
        gamePanel.getSensoryLayout().startAnimation(joypadExitAnim);
        joypadPanel.getLayout().startAnimation(joypadEnterAnim);
        gamePanel.exitGameMode();
        Log.v("RemoteClient.GameFragment", "switch game mode to joypad");
      }
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState)
  {
    super.onCreateView(inflater, container, savedInstanceState);
    View view = inflater.inflate(LayoutIds.remote_fragment_game, null);
    
    joypadPanel = new GameJoypad ( this );
    joypadPanel.bindViews(view);
    gamePanel = new GameEventSensor ( this );
    gamePanel.bindViews(view);
    // Every newly created view starts in joypad mode, whatever the mode was before.
    gameMode = ControlSource.JOYPAD;
    context = view.getContext();
    
    return view;
  }
  
  public void refreshSensor()
  {
    // Connection changes are passed on only while the sensor panel is the active mode.
    if ( gameMode == ControlSource.SENSOR ) {
      gamePanel.onConnectionChanged();
    }
  }
  
  public void setGameMode (ControlSource mode)
  {
    // When isVisible() is false, no animation runs, but the new mode is still recorded.
    if ( isVisible() ) {
      switch(mode) {
        case JOYPAD:
          animateModeSwitch (false);
          break;
        case SENSOR:
          animateModeSwitch (true);
          break;
        default:
          // Any ControlSource other than JOYPAD or SENSOR throws, but only while visible; when
          // hidden it is stored without this check.
          throw new RuntimeException ("unknow game mode.");
      }
    }
    
    // Assigned after the animation because animateModeSwitch compares the request with the old
    // value.
    gameMode = mode;
  }

  public void setCallback(RemoteControllerActivity callback) {
    this.callback = callback;
  }
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    backButton = (ImageButton)getView().findViewById(ViewIds.gameTopActionBarBackBtn);
    modeSwitcher =  (Switcher) getView().findViewById(ViewIds.gameTopActionBarModeSwitcher);
    backButton.setOnClickListener(new BackButtonListener (this));
    Resources res = context.getResources();
    // ModeSwitchListener maps on to SENSOR and off to JOYPAD.
    modeSwitcher.setOnCheckedChangeListener(modeListener);
    
    modeSwitcher.setThumbResources(DrawableRes.game_switch_mode_thumb);
    modeSwitcher.setTextOn(res.getString(StringIds.game_mode_sensory));
    modeSwitcher.setTextOff(res.getString(StringIds.game_mode_joypad));
    modeSwitcher.setThumbSize(
        res.getDimensionPixelSize(DimenRes.game_switch_thumb_width), 
        res.getDimensionPixelSize(DimenRes.game_switch_height));
    modeSwitcher.setTextSize(
        res.getDimensionPixelSize(DimenRes.game_switch_text_size));
    modeSwitcher.setBackgroundResource(DrawableRes.game_switch_mode_bg);
  }

  @Override
  public void onStop()
  {
    
    super.onStop();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Pairs with onPause, re-entering the game mode that onPause left.
    if ( gameMode == ControlSource.SENSOR) {
      gamePanel.enterGameMode();
    }
  }

  @Override
  public void onPause()
  {
    if ( gameMode == ControlSource.SENSOR ) {
      gamePanel.exitGameMode();
    }
    super.onPause();
  }
  
  @Override
  public void onDestroy()
  {
    // Released whatever the current mode is.
    gamePanel.release();
    super.onDestroy();
  }
}
