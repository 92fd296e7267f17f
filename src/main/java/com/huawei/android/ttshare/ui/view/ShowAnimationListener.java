/*
 * Tracks the show animation of a TopAlertMessageRL. The view is made visible when the animation
 * starts, and shown becomes true only when it ends.
 */
package com.huawei.android.ttshare.ui.view;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener
{

	final TopAlertMessageRL owner;

	ShowAnimationListener(TopAlertMessageRL owner)
	{
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		owner.shown = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		// A view that has not been laid out reports height 0, so it is measured first.
		if (owner.getHeight() == 0)
		{
			owner.measure(0, 0);
		}
		owner.setVisibility(View.VISIBLE);
	}

}
