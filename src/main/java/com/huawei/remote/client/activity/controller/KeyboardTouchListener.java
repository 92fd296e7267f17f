/*
 * Passes every touch on the keyboard surface to the handler's gesture helper and returns false so
 * the event is left unconsumed.
 */
package com.huawei.remote.client.activity.controller;

import android.view.MotionEvent;
import android.view.View;

class KeyboardTouchListener implements View.OnTouchListener {

	final KeyboardHandler keyboard;
	
	KeyboardTouchListener(KeyboardHandler keyboard) {
		this.keyboard = keyboard;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		keyboard.touchHelper.handleTouchEvent(view, event);
		return false;
	}

}
