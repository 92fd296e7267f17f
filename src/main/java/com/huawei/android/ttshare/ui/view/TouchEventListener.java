/*
 * Receives each touch event that a view dispatches, without a way to consume it.
 */
package com.huawei.android.ttshare.ui.view;

import android.view.MotionEvent;

public interface TouchEventListener
{

	void onDispatchTouchEvent(MotionEvent e);

}
