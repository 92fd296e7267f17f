/*
 * Connects the game mode switcher to GameFragment, mapping on to SENSOR and off to JOYPAD.
 */
package com.huawei.remote.client.activity.game;

import com.huawei.remote.client.activity.ControlSource;
import com.huawei.remote.client.view.Switcher;
import com.huawei.remote.client.view.SwitcherListener;

class ModeSwitchListener implements SwitcherListener {

  final GameFragment fragment;
  
  ModeSwitchListener ( GameFragment host )
  {
    this.fragment = host;
  }
  
  @Override
  public void onSwitchChanged(Switcher switcher, boolean isOn,
      boolean fromUser)
  {
    // Changes reported with fromUser false leave the game mode alone.
    if ( fromUser ) {
      if ( isOn) {
        fragment.setGameMode(ControlSource.SENSOR);
      } else {
        fragment.setGameMode(ControlSource.JOYPAD);
      }
    }
  }

}
