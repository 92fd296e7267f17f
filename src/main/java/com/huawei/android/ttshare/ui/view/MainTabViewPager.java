/*
 * A ViewPager that logs each touch event's action and x position at dispatch and at its own
 * handling, then leaves all behavior to the base class.
 */
package com.huawei.android.ttshare.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.android.ttshare.util.LogUtil;

public class MainTabViewPager extends ViewPager{

	/**
	 * Tag under which both overrides log.
	 */
	private String  logTag = "IShare.View" ;
	public MainTabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		LogUtil.debug(logTag, " dispatchTouchEvent " + " -----  Action : "
				+ ev.getAction() + " X  : " + ev.getX() + " lastTouchX : " + "leftShowEndPoint : " );

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		LogUtil.debug(logTag, " onTouchEvent " + " -----  Action : "
				+ ev.getAction() + " X  : " + ev.getX() + " lastTouchX : " + "leftShowEndPoint : ");

		return super.onTouchEvent(ev);
	}

}
