/*
 * Makes the footer content and toolbar of ImagePlayerActivity visible, clickable and enabled as
 * soon as a show animation starts, so the controls can take taps while they slide in; repeat and
 * end events do nothing.
 */
package com.huawei.android.ttshare.ui;

import android.view.View;
import android.view.animation.Animation;

class ControlsShowAnimListener implements Animation.AnimationListener {
	final ImagePlayerActivity activity;

	ControlsShowAnimListener(ImagePlayerActivity activity) {
		 this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.footerContent.setVisibility(View.VISIBLE);
		activity.footerToolbar.setVisibility(View.VISIBLE);
		activity.footerToolbar.setClickable(true);
		activity.footerContent.setClickable(true);
		activity.footerToolbar.setEnabled(true);
		activity.footerContent.setEnabled(true);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
