/*
 * Plays a short feedback animation on one of four arrow images when the keyboard pad is swiped.
 * bindViews finds the arrows, gives them their drawables and loads one animation per direction.
 * attachListeners must follow it, because it creates the animating flags and hooks a listener onto
 * each loaded animation. Those listeners keep the flags in step with playback, and showArrow reads
 * them so a swipe does not restart an arrow that is still moving.
 */
package com.huawei.remote.client.activity.controller;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.huawei.common.library.util.drawable.DrawableHelper;
import com.huawei.remote.client.activity.AnimRes;
import com.huawei.remote.client.activity.DrawableRes;
import com.huawei.remote.client.activity.ViewIds;

class ArrowAnimator {
	
	private ImageView leftArrow, upArrow, rightArrow, downArrow;
	private Animation upAnim, downAnim, leftAnim, rightAnim;
	private ControllerFragment controller;
	/**
	 * Running flags indexed 0 up, 1 down, 2 left, 3 right; each is written only by the matching
	 * arrow listener.
	 */
	boolean[] animating;
	
	ArrowAnimator(ControllerFragment controller) {
		this.controller = controller;
	}
	
	void attachListeners() {
		animating = new boolean[4];
		upAnim.setAnimationListener(new UpArrowListener(this));
		downAnim.setAnimationListener(new DownArrowListener(this));
		leftAnim.setAnimationListener(new LeftArrowListener(this));
		rightAnim.setAnimationListener(new RightArrowListener(this));
	}

	/**
	 * Direction codes follow the swipe callback: 1 up, 2 down, 3 left, 4 right. The vibration
	 * comes first, so any other code still vibrates but leaves image at -1 and starts nothing.
	 */
	void showArrow(int direction) {
		int image = -1;
		boolean playing = false;
		ImageView view = null;
		Animation anim = null;
		controller.session.vibrate();
		// direction: 1 up, 2 down, 3 left, 4 right
		switch (direction) {
		case 1:
			view = upArrow;
			image = DrawableRes.arrow_up;
			anim = upAnim;
			playing = animating[0];
			break;
		case 2:
			view = downArrow;
			image = DrawableRes.arrow_down;
			anim = downAnim;
			playing = animating[1];
			break;
		case 3:
			view = leftArrow;
			image = DrawableRes.arrow_left;
			anim = leftAnim;
			playing = animating[2];
			break;
		case 4:
			view = rightArrow;
			image = DrawableRes.arrow_right;
			anim = rightAnim;
			playing = animating[3];
			break;
		}

		// A call while that arrow is mid-run is dropped rather than restarting it; the image is
		// set again only after the previous run has ended.
		if (!playing && image != -1 && view != null && anim != null) {
			if (anim.hasEnded()) {
				view.setImageResource(image);
			}
			view.startAnimation(anim);
		}
	}

	void bindViews(View view) {
		leftArrow = (ImageView)view.findViewById(ViewIds.imgTrackLeft);
		upArrow = (ImageView)view.findViewById(ViewIds.imgTrackUp);
		rightArrow = (ImageView)view.findViewById(ViewIds.imgTrackRight);
		downArrow = (ImageView)view.findViewById(ViewIds.imgTrackDown);
		FragmentActivity activity = controller.getActivity();

		upArrow.setImageDrawable(DrawableHelper.getDrawable(activity, DrawableRes.arrow_up));
		downArrow.setImageDrawable(DrawableHelper.getDrawable(activity, DrawableRes.arrow_down));
		leftArrow.setImageDrawable(DrawableHelper.getDrawable(activity, DrawableRes.arrow_left));
		rightArrow.setImageDrawable(DrawableHelper.getDrawable(activity, DrawableRes.arrow_right));
		upAnim = AnimationUtils.loadAnimation(activity, AnimRes.touch_track_up);
		downAnim = AnimationUtils.loadAnimation(activity, AnimRes.touch_track_down);
		leftAnim = AnimationUtils.loadAnimation(activity, AnimRes.touch_track_left);
		rightAnim = AnimationUtils.loadAnimation(activity, AnimRes.touch_track_right);
	}
}
