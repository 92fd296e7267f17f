/*
 * init builds the text view and two 300 ms slide animations once, then starts the banner hidden.
 * show cancels any pending hide and always schedules hideTask again for SHOW_TIME later, so
 * repeated calls push the hide back. hide cancels that task and runs the slide-out animation.
 */
package com.huawei.android.ttshare.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Banner at the top of a screen: slides in with a message, stays a few seconds and slides out.
 */
public class TopAlertMessageRL extends RelativeLayout {

	/**
	 * Milliseconds from the latest show call to the automatic hide.
	 */
	private static final long SHOW_TIME = 3000;

	boolean shown;
	Animation showAnimation;
	private Animation hideAnimation;
	private TextView alertText;
	private final Runnable hideTask = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	public TopAlertMessageRL(Context context) {
		super(context);
		init(context);
	}

	public TopAlertMessageRL(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TopAlertMessageRL(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		alertText = new TextView(context);
		alertText.setTextColor(Color.WHITE);
		alertText.setGravity(Gravity.CENTER);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		alertText.setPadding(pad, pad, pad, pad);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(alertText, params);
		setBackgroundColor(0xCCB00020);
		// Starts one full own height above its place and ends in it, so the banner slides down
		// into view.
		showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
		showAnimation.setDuration(300);
		showAnimation.setAnimationListener(new ShowAnimationListener(this));
		// The reverse movement, from its place to one height above.
		hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
		hideAnimation.setDuration(300);
		hideAnimation.setAnimationListener(new HideAnimationListener(this));
		setVisibility(View.GONE);
	}

	public void setAlertText(int resId) {
		alertText.setText(resId);
	}

	public CharSequence getAlertText() {
		return alertText.getText();
	}

	/** Shows the banner (or keeps it up) and hides it again after a few seconds. */
	public void show() {
		removeCallbacks(hideTask);
		// Only a banner that is neither marked shown nor visible is made visible and animated in,
		// so show while it is up does not replay the slide-in.
		if (!shown && getVisibility() != View.VISIBLE) {
			setVisibility(View.VISIBLE);
			post(new ShowAnimationTask(this));
		}
		postDelayed(hideTask, SHOW_TIME);
	}

	public void showAlert() {
		show();
	}

	public void hide() {
		removeCallbacks(hideTask);
		// A banner that is not visible has nothing to slide out.
		if (getVisibility() == View.VISIBLE) {
			startAnimation(hideAnimation);
		}
	}
}
