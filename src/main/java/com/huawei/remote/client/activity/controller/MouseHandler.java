/*
 * Owns the mouse input area. bindViews finds its root, sets the pointer image and makes the root
 * itself the touch surface. Touches go through MouseTouchListener to touchHelper, which was built
 * around MouseGestureListener, so bindViews must run before any touch arrives. ControllerFragment
 * toggles the area with show and hide, which act on the same root.
 */
package com.huawei.remote.client.activity.controller;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.huawei.common.library.util.GestureCallback;
import com.huawei.common.library.util.ServiceHelper;
import com.huawei.common.library.util.ViewHelper;
import com.huawei.common.library.util.drawable.DrawableHelper;
import com.huawei.remote.client.activity.DrawableRes;
import com.huawei.remote.client.activity.ViewIds;

class MouseHandler {
	private final static String TAG = "RemoteClient.MouseEvent";
	ControllerFragment controller;
	MouseHandler(ControllerFragment controller) {
		Log.i(TAG, "init MouseEvent");
		this.controller = controller;
	}
	
	View rootView;
	ServiceHelper touchHelper;
	private ViewHelper viewHelper;
	/**
	 * Both listeners receive this handler as owner and exist before bindViews attaches them.
	 */
	private View.OnTouchListener touchListener = new MouseTouchListener(this);
	private GestureCallback gestureListener = new MouseGestureListener(this);
	
	void bindViews(View view) {
		FragmentActivity activity = controller.getActivity();
		rootView = view.findViewById(ViewIds.layMouseRoot);
		((ImageView)view.findViewById(ViewIds.imgMouse))
			.setImageDrawable(DrawableHelper.getDrawable(activity, DrawableRes.remote_img_mouse));
		viewHelper = new ViewHelper(rootView);
		rootView.setOnTouchListener(touchListener);
		touchHelper = new ServiceHelper(activity, gestureListener);
	}
	
	void show() {
		rootView.setVisibility(View.VISIBLE);
	}
	void hide() {
		rootView.setVisibility(View.GONE);
	}
}
