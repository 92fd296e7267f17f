package com.huawei.common.library.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Blinks a view (the "not connected" light) until stopped. The view is shown while blinking and
 * hidden when stopped.
 */
public class LightAlertAnimator {
	private final View view;
	private boolean running;

	public LightAlertAnimator(View view) {
		this.view = view;
	}

	public void start() {
		if (view == null) {
			return;
		}
		AlphaAnimation blink = new AlphaAnimation(1.0f, 0.1f);
		blink.setDuration(600L);
		blink.setRepeatMode(Animation.REVERSE);
		blink.setRepeatCount(Animation.INFINITE);
		view.setVisibility(View.VISIBLE);
		view.startAnimation(blink);
		running = true;
	}

	public void stop() {
		if (view != null) {
			view.clearAnimation();
			view.setVisibility(View.INVISIBLE);
		}
		running = false;
	}

	public boolean isRunning() {
		return running;
	}
}
