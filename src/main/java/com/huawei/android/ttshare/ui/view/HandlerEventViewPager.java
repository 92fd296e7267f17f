/*
 * A ViewPager that passes every touch to an optional TouchEventListener before normal dispatch. It
 * refuses to intercept touches while its host activity reports a held or locked touch.
 * IllegalArgumentException thrown by the base touch handling is logged and turned into a true
 * result.
 */
package com.huawei.android.ttshare.ui.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.android.ttshare.ui.PlayListActivity;
import com.huawei.android.ttshare.ui.fragment.HomeActivity;

public class HandlerEventViewPager extends ViewPager{
	private TouchEventListener touchEventListener;
	Activity activity;
	public HandlerEventViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The inflating context must be an Activity, or this cast throws ClassCastException.
		activity = (Activity)context;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean dis;
		try {
			if(touchEventListener!=null){
				touchEventListener.onDispatchTouchEvent(event);
			}
			dis = super.dispatchTouchEvent(event);
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
			dis = true;
		}
		return dis;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercept;
		try {
			// Returning false leaves the gesture with the child views, so the pager cannot start a
			// swipe while the activity holds the touch.
			if(activity instanceof HomeActivity && ((HomeActivity) activity).isTouchDown()){
				intercept = false;
			}
			else if (activity instanceof PlayListActivity && ((PlayListActivity) activity).isTouchLocked()) {
				intercept = false;
			}else{
				intercept = super.onInterceptTouchEvent(event);
			}
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
			intercept = true;
		}
		return intercept;
	}

	public void setTouchEventListener(TouchEventListener l){
		touchEventListener=l;
	}
}
