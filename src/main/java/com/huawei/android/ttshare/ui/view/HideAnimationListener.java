/*
 * Tracks the hide animation of a TopAlertMessageRL. The owner's shown flag drops as soon as the
 * animation starts, but the view is set GONE only after it ends, so it stays visible while it
 * animates.
 */
package com.huawei.android.ttshare.ui.view;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener
{

	final TopAlertMessageRL owner;

	HideAnimationListener(TopAlertMessageRL owner)
	{
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		owner.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		owner.shown = false;
	}

}
