/*
 * Wraps starting the owner's showAnimation in a Runnable, so the start can be queued instead of
 * run at once.
 */
package com.huawei.android.ttshare.ui.view;

class ShowAnimationTask implements Runnable
{

	final TopAlertMessageRL owner;

	ShowAnimationTask(TopAlertMessageRL owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.startAnimation(owner.showAnimation);
	}

}
