/*
 * Passes every touch on the mouse area to the handler's gesture helper and returns false so the
 * event is left unconsumed.
 */
package com.huawei.remote.client.activity.controller;

import android.view.MotionEvent;
import android.view.View;

class MouseTouchListener implements View.OnTouchListener {

	final MouseHandler handler;
	
	MouseTouchListener(MouseHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		handler.touchHelper.handleTouchEvent(view, event);
		return false;
	}

}
