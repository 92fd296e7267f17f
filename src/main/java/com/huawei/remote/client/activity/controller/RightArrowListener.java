/*
 * Keeps ArrowAnimator's right flag, index 3, true from animation start or repeat until it ends, so
 * showArrow skips a new right arrow meanwhile.
 */
package com.huawei.remote.client.activity.controller;

import android.view.animation.Animation;

class RightArrowListener implements Animation.AnimationListener {

	final ArrowAnimator owner;
	RightArrowListener(ArrowAnimator owner) {
		this.owner = owner;
	}
	
	@Override
	public void onAnimationEnd(Animation anim) {
		owner.animating[3] = false;
	}

	@Override
	public void onAnimationRepeat(Animation anim) {
		owner.animating[3] = true;
	}

	@Override
	public void onAnimationStart(Animation anim) {
		owner.animating[3] = true;
	}
}
