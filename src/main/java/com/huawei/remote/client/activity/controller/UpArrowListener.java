/*
 * Keeps ArrowAnimator's up flag, index 0, true from animation start or repeat until it ends, so
 * showArrow skips a new up arrow meanwhile.
 */
package com.huawei.remote.client.activity.controller;

import android.view.animation.Animation;

class UpArrowListener implements Animation.AnimationListener {
	final ArrowAnimator owner;
	UpArrowListener(ArrowAnimator owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation anim) {
		owner.animating[0] = false;
	}

	@Override
	public void onAnimationRepeat(Animation anim) {
		owner.animating[0] = true;
	}

	@Override
	public void onAnimationStart(Animation anim) {
		owner.animating[0] = true;
	}
}
