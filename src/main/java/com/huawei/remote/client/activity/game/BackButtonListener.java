/*
 * Forwards every click on the game screen's back button to the fragment callback's
 * onBackRequested.
 */
package com.huawei.remote.client.activity.game;

import android.view.View;

class BackButtonListener implements android.view.View.OnClickListener {

  final GameFragment fragment;

  BackButtonListener (GameFragment host)
  {
    this.fragment = host;
  }

  @Override
  public void onClick(View v)
  {
    fragment.callback.onBackRequested();
  }

}
