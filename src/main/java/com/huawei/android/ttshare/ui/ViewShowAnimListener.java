/*
 * Animation listener for ImagePlayerActivity that makes the header layout visible only when the
 * animation ends, so the header stays hidden while the animation runs; start and repeat events do
 * nothing.
 */
package com.huawei.android.ttshare.ui;

import android.view.View;
import android.view.animation.Animation;

class ViewShowAnimListener implements Animation.AnimationListener {
	final ImagePlayerActivity activity;
	ViewShowAnimListener(ImagePlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.activity.headerLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
