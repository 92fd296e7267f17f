package com.huawei.android.ttshare.event;

import android.view.animation.Animation;

/**
 * Animation.AnimationListener with empty bodies, so listeners override only the callbacks they use.
 */
public abstract class AnimationEndAdapter implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
