/*
 * Animation listener for the game top bar: when the animation ends during mirroring, it hides the
 * bar and shows the state button.
 */
package com.huawei.remote.client.activity.game;

import android.view.View;
import android.view.animation.Animation;

class ToolbarAnimationListener implements Animation.AnimationListener {
	final GameEventSensor game;

	ToolbarAnimationListener(GameEventSensor host)
	{
		game = host;
	}

	@Override
	public void onAnimationEnd(Animation anim)
	{
		if ( game.mirroring ) {
			// INVISIBLE keeps the bar's space, and the state button brings the bar back through
			// GameActionClickListener.
			game.topActionBar.setVisibility(View.INVISIBLE);
			game.stateButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation anim)
	{
	}

	@Override
	public void onAnimationStart(Animation anim) 
	{
	}
}
