/*
 * Turns gestures on the keyboard touch surface into remote input. A press, and the moves and
 * release that follow it, are rebuilt as motion events in the direction pad's coordinates and fed
 * to the pad, whose region listener sends the keys. A swipe instead shows an arrow and sends one
 * direction key click. The pressed flag, cleared on each touch down, keeps the two paths apart.
 */
package com.huawei.remote.client.activity.controller;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.common.library.util.GestureListener;
import com.huawei.common.library.util.MotionEventFactory;

class KeyboardGestureListener extends GestureListener {

	final KeyboardHandler keyboard;
	KeyboardGestureListener(KeyboardHandler keyboard) {
		this.keyboard = keyboard;
	}
	
	/**
	 * True once a press is seen in the current touch; it routes moves and releases to the pad and
	 * makes swipes be ignored.
	 */
	private boolean pressed;
	
	@Override
	public void onTouchDown(View view, float x, float y) {
		pressed = false;
	}
	
	@Override
	public void onPress(View view, float x, float y) {
		pressed = true;
		// Converts to the pad layout's frame: with x 120 and a layout left of 20, nx is 100.
		// Points left of or above the layout are dropped.
		final float nx = x - keyboard.regionLayout.getLeft();
		final float ny = y - keyboard.regionLayout.getTop();
		if ((nx < 0) || (ny < 0)){
			return;
		}
		
		MotionEvent event = MotionEventFactory.obtain(MotionEvent.ACTION_DOWN, nx, ny);
		keyboard.keyboardRegion.onTouchEvent(event);
		event.recycle();
	}

	@Override
	public void onMove(View view, float x, float y) {
		if (pressed) {
			MotionEvent event = MotionEventFactory.obtain(MotionEvent.ACTION_MOVE,
					x - keyboard.regionLayout.getLeft(),
					y - keyboard.regionLayout.getTop());
			keyboard.keyboardRegion.onTouchEvent(event);
			event.recycle();
		}
	}

	@Override
	public void onRelease(View view, float x, float y) {
		if (pressed) {
			MotionEvent event = MotionEventFactory.obtain(MotionEvent.ACTION_UP,
					x - keyboard.regionLayout.getLeft(),
					y - keyboard.regionLayout.getTop());
			keyboard.keyboardRegion.onTouchEvent(event);
			event.recycle();
		}
	}

	@Override
	public void onSwipe(View view, int direction) {
		if (!pressed) {
			com.huawei.common.library.remote.LiveRoomCtrl session = keyboard.controller.session.getDeviceController();
			com.huawei.common.library.remote.EventHelper helper = keyboard.controller.session.getEventHandler();
			helper.setDelayMs(100);
			// The arrow animation and its vibration happen even when disconnected; only the key
			// clicks wait on a connection.
			keyboard.arrowAnimator.showArrow(direction);
			// direction: 1 up, 2 down, 3 left, 4 right
			switch (direction) {
			case 1:
				if (session.isConnected()) {
					helper.sendKeyClick(KeyEvent.KEYCODE_DPAD_UP);
				}
				break;
			case 2:
				if (session.isConnected()) {
					helper.sendKeyClick(KeyEvent.KEYCODE_DPAD_DOWN);
				}
				break;
			case 3:
				if (session.isConnected()) {
					helper.sendKeyClick(KeyEvent.KEYCODE_DPAD_LEFT);
				}
				break;
			case 4:
				if (session.isConnected()) {
					helper.sendKeyClick(KeyEvent.KEYCODE_DPAD_RIGHT);
				}
				break;
			}
		}
	}
}
