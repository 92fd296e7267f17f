/*
 * Drives a remote pointer from touches on the mouse pad: a press sends a touch-down key, a release
 * a touch-up key, and moves send relative pointer motion. Moves are throttled by time. The last
 * point and time are kept between calls, so each update carries all motion since the previous one.
 * Nothing is sent while the device is disconnected.
 */
package com.huawei.remote.client.activity.controller;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.common.library.util.FloatMath;
import com.huawei.common.library.util.GestureListener;

class MouseGestureListener extends GestureListener {

	final MouseHandler handler;
	private float lastX, lastY, deltaX, deltaY, scaledDx, scaledDy;
	private long lastTime;
	{
		lastTime = System.currentTimeMillis();
		lastX = lastY = deltaX = deltaY = scaledDx = scaledDy = 0;
	}
	
	MouseGestureListener(MouseHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onTouchDown(View view, float x, float y) {
		lastX = x;
		lastY = y;
	}
	
	@Override
	public void onPress(View view, float x, float y) {
		com.huawei.common.library.remote.LiveRoomCtrl session = handler.controller.session.getDeviceController();
		com.huawei.common.library.remote.EventHelper helper = handler.controller.session.getEventHandler();
		helper.setDelayMs(100);
		if(session.isConnected()) {
			handler.controller.session.vibrate();
			helper.sendNamedKeyEvent("KEY_MOUSE_TOUCH_DOWN", MotionEvent.ACTION_DOWN);
		}
	}
	
	@Override
	public void onMove(View view, float x, float y) {
		com.huawei.common.library.remote.LiveRoomCtrl session = handler.controller.session.getDeviceController();
		com.huawei.common.library.remote.EventHelper helper = handler.controller.session.getEventHandler();
		if(session.isConnected()) {
			final long cur = System.currentTimeMillis();
			// With the last send at 0 ms, a move at 30 ms is skipped and lastX stays put. A move
			// at 45 ms from x 100 to 110 then gives deltaX the whole 10. lastTime starts at
			// construction, not at touch down.
			if(cur - lastTime >= 40) { // at most one update every 40 ms
				lastTime = cur;
				deltaX = x - lastX;
				deltaY = y - lastY;
				lastX = x;
				lastY = y;
				
				scaledDx = 4 * FloatMath.scaleDelta(deltaX);
				scaledDy = 4 * FloatMath.scaleDelta(deltaY);
				// Deltas are scaled, multiplied by 4, and truncated toward zero by the int cast.
				helper.sendMouseEvent((int)scaledDx, (int)scaledDy);
			}
		}
	}
	
	@Override
	public void onRelease(View view, float x, float y) {
		com.huawei.common.library.remote.LiveRoomCtrl session = handler.controller.session.getDeviceController();
		com.huawei.common.library.remote.EventHelper helper = handler.controller.session.getEventHandler();
		helper.setDelayMs(100);
		if(session.isConnected()) {
			helper.sendNamedKeyEvent("KEY_MOUSE_TOUCH_UP", MotionEvent.ACTION_UP);
		}
	}
}
