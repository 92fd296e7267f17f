/*
 * Keeps ArrowAnimator's left flag, index 2, true from animation start or repeat until it ends, so
 * showArrow skips a new left arrow meanwhile.
 */
package com.huawei.remote.client.activity.controller;

import android.view.animation.Animation;

class LeftArrowListener implements Animation.AnimationListener {

	final ArrowAnimator owner;
	LeftArrowListener(ArrowAnimator owner) {
		this.owner = owner;
	}
	
	@Override
	public void onAnimationEnd(Animation anim) {
		owner.animating[2] = false;
	}

	@Override
	public void onAnimationRepeat(Animation anim) {
		owner.animating[2] = true;
	}

	@Override
	public void onAnimationStart(Animation anim) {
		owner.animating[2] = true;
	}

}
