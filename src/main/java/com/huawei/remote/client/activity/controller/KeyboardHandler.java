/*
 * Owns the keyboard input area. bindViews finds its root, the direction pad and the touch surface,
 * sets the pad's background and its colour-keyed region map, and connects three listeners to them.
 * Raw touches on the surface go through KeyboardTouchListener to touchHelper, which was built
 * around KeyboardGestureListener; touches on the pad itself reach KeyboardRegionListener.
 * bindViews also binds the ArrowAnimator in the same pass, and ControllerFragment toggles the area
 * with show and hide.
 */
package com.huawei.remote.client.activity.controller;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.huawei.common.library.custom.widget.OnRegionTouchListener;
import com.huawei.common.library.custom.widget.RatioLayout;
import com.huawei.common.library.custom.widget.RegionButton;
import com.huawei.common.library.util.GestureCallback;
import com.huawei.common.library.util.ServiceHelper;
import com.huawei.common.library.util.ViewHelper;
import com.huawei.common.library.util.drawable.DrawableHelper;
import com.huawei.remote.client.activity.DrawableRes;
import com.huawei.remote.client.activity.ViewIds;

class KeyboardHandler {
	private static final String TAG = "RemoteClient.KeyboardEvent";
	ControllerFragment controller;
	KeyboardHandler (ControllerFragment controller) {
		Log.i(TAG, "init KeyboardEvent");
		this.controller = controller;
		// Exists from construction, but its views and animation listeners are ready only after
		// bindViews runs.
		arrowAnimator = new ArrowAnimator(controller);
	}
	
	RegionButton keyboardRegion;
	RatioLayout regionLayout;
	View keyboardRoot;
	ServiceHelper touchHelper;
	private ViewHelper viewHelper;
	private View.OnTouchListener touchListener = new KeyboardTouchListener(this);
	private GestureCallback gestureListener = new KeyboardGestureListener(this);
	private OnRegionTouchListener regionListener = new KeyboardRegionListener(this);
	
	ArrowAnimator arrowAnimator;
	
	void bindViews(View view) {
		keyboardRoot = view.findViewById(ViewIds.layKeyboardRoot);
		keyboardRegion = (RegionButton)view.findViewById(ViewIds.regionTvKeyboard);
		regionLayout = (RatioLayout)view.findViewById(ViewIds.ratioLayout);
		View touchView = view.findViewById(ViewIds.touch);
		viewHelper = new ViewHelper(keyboardRoot);
		FragmentActivity activity = controller.getActivity();
		
		keyboardRegion.setBackgroundDrawable(DrawableHelper.getDrawable(activity, DrawableRes.keyboard_bg));
		// The colour array, ordered OK, up, down, left, right, pairs each colour with the pressed
		// drawable at the same index. These colours are the region indexes KeyboardRegionListener
		// switches on.
		keyboardRegion.setRegionMap(DrawableRes.keyboard_direction_region,
				new int[] { //  OK, UP,      DOWN,   LEFT,   RIGHT
						Color.RED, Color.GREEN, Color.BLUE, Color.MAGENTA, Color.CYAN
				},
				new int[] {
					DrawableRes.btn_direction_ok_pressed,
					DrawableRes.btn_direction_up_pressed,
					DrawableRes.btn_direction_down_pressed,
					DrawableRes.btn_direction_left_pressed,
					DrawableRes.btn_direction_right_pressed
				}
			);
		touchView.setOnTouchListener(touchListener);
		keyboardRegion.setOnRegionTouchListener(regionListener);
		touchHelper = new ServiceHelper(activity, gestureListener);
		
		// Must come before attachListeners, which sets listeners on the animations bindViews
		// loads.
		arrowAnimator.bindViews(view);
		arrowAnimator.attachListeners();
	}
	
	void show() {
		keyboardRoot.setVisibility(View.VISIBLE);
	}
	void hide() {
		keyboardRoot.setVisibility(View.GONE);
	}
}
