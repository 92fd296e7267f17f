/*
 * Translates touchpad gestures into remote mouse events, chosen by game.stage. Stage 1 sends
 * absolute positions scaled by scaleX and scaleY, with action 0 on press, 2 on move and 1 on
 * release. Stage 2 sends relative moves framed by named touch-down and touch-up keys. Every send
 * needs a connected controller, stage 1 also needs GameEventSensor.isHostActive, and other stage
 * values send nothing.
 */
package com.huawei.remote.client.activity.game;

import android.view.View;

import com.huawei.common.library.util.FloatMath;
import com.huawei.common.library.util.GestureListener;
import com.huawei.common.library.remote.EventHelper;
import com.huawei.common.library.remote.LiveRoomCtrl;

class TouchpadGestureListener extends GestureListener
{
	final GameEventSensor game;
	
	private float lastX = 0;
	private float lastY = 0;
	private float deltaX = 0;
	private float deltaY = 0;
	private float scaledX = 0;
	private float scaledY = 0;
	/**
	 * Starts at construction time, so a move within 50 ms of creating the listener is dropped.
	 */
	private long lastSendTime = System.currentTimeMillis();
	
	TouchpadGestureListener(GameEventSensor game)
	{
		this.game = game;
	}

	@Override
	public void onDown(View view, float x, float y) {
		// Records only the start point for stage 2 deltas and sends nothing.
		lastX = x;
		lastY = y;
	}
	
	@Override
	public void onPress(View view, float x, float y) 
	{
		LiveRoomCtrl ctrl = game.host.callback.getDeviceController();
		EventHelper helper = game.host.callback.getEventHandler();
		helper.setDelayMs(100);
		
		if ( ctrl.isConnected() ) {
			// Vibrates on any connected press, even when the stage sends nothing.
			game.host.callback.vibrate();
			
			if ( game.stage == 1 ) {
				
				if ( GameEventSensor.isHostActive(game, game.host) ) {
					helper.sendAbsMouseEvent((int)(x * game.scaleX), (int)(y * game.scaleY), 0);
				}
			} else if ( game.stage == 2 ){
				helper.sendNamedKeyEvent("KEY_MOUSE_TOUCH_DOWN", 0);
			}
		}
	}

	@Override
	public void onMove(View view, float x, float y) 
	{
		LiveRoomCtrl ctrl = game.host.callback.getDeviceController();
		EventHelper helper = game.host.callback.getEventHandler();
		
		if ( ctrl.isConnected() ) {
			long now = System.currentTimeMillis();
			
			// throttle move events to one per 50 ms
			if ( now - lastSendTime >= 50L) {
				lastSendTime = now;
				
				if ( game.stage == 1 ) {
					if ( GameEventSensor.isHostActive(game, game.host) ) {
						helper.sendAbsMouseEvent((int)(x * game.scaleX), (int)(y * game.scaleY), 2);
					}
				} else if ( game.stage == 2 ) {
					// lastX and lastY advance only when a move is sent, so motion from dropped
					// moves folds into the next delta: a down at 100, a dropped move at 103 and
					// then a sent move at 108 give deltaX 8.
					deltaX = x - lastX;
					deltaY = y - lastY;
					lastX = x;
					lastY = y;
					
					// Each delta passes through FloatMath.scaleDelta, is multiplied by 4 and is
					// truncated toward zero by the int cast.
					scaledX = FloatMath.scaleDelta(deltaX) * 4.0F;
					scaledY = FloatMath.scaleDelta(deltaY) * 4.0F;
					helper.sendMouseEvent((int)scaledX, (int)scaledY);
				}
			}
		}
	}

	@Override
	public void onRelease(View view, float x, float y) 
	{
		LiveRoomCtrl ctrl = game.host.callback.getDeviceController();
		EventHelper helper = game.host.callback.getEventHandler();
		helper.setDelayMs(100);
		
		if ( ctrl.isConnected() ) {
			if ( game.stage == 1 ) {
				if ( GameEventSensor.isHostActive(game, game.host) ) {
					helper.sendAbsMouseEvent((int)(x * game.scaleX), (int)(y * game.scaleY), 1);
				}
			} else if ( game.stage == 2 ) {
				helper.sendNamedKeyEvent("KEY_MOUSE_TOUCH_UP", 1);
			}
		}
	}
	
}
