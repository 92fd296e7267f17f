/*
 * Keeps ArrowAnimator's down flag, index 1, true from animation start or repeat until it ends, so
 * showArrow skips a new down arrow meanwhile.
 */
package com.huawei.remote.client.activity.controller;

import android.view.animation.Animation;

class DownArrowListener implements Animation.AnimationListener {

	final ArrowAnimator owner;
	DownArrowListener(ArrowAnimator owner) {
		this.owner = owner;
	}
	
	@Override
	public void onAnimationEnd(Animation anim) {
		owner.animating[1] = false;
	}

	@Override
	public void onAnimationRepeat(Animation anim) {
		owner.animating[1] = true;
	}

	@Override
	public void onAnimationStart(Animation anim) {
		owner.animating[1] = true;
	}

}
