/*
 * Touch handler for the sensor panel. Touches on the gesture view go to the gesture helper. Button
 * touches vibrate on press, keep the button's own touch handling, and send a key event when the
 * button maps to one.
 */
package com.huawei.remote.client.activity.game;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.common.library.remote.EventHelper;
import com.huawei.common.library.remote.LiveRoomCtrl;
import com.huawei.remote.client.activity.ViewIds;

class SensorGameButtonTouchListener implements View.OnTouchListener
{
	final GameEventSensor game;

	SensorGameButtonTouchListener(GameEventSensor host)
	{
		this.game = host;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		
		Log.v("RemoteClient.GameEventSensor", "mOnGameBtnTouchListener");
		int action = ev.getAction();
		int id = v.getId();
		boolean handled = true;
		
		if ( id == ViewIds.gesture ) {
			game.gestureHelper.handleTouch(v, ev);
		} else {
			
			// Moves return false and send nothing; every other path reports the touch as handled.
			if ( action == MotionEvent.ACTION_MOVE ) {
				handled = false;
			} else {
				
				if ( action == MotionEvent.ACTION_DOWN ) {
					game.host.callback.vibrate();
				}
				
				// Because returning true consumes the touch, calling the view's own onTouchEvent
				// keeps its pressed state and click handling.
				v.onTouchEvent(ev);
				// Only btnTvBack maps to a key code; for any other button keyCode stays -1 and
				// nothing is sent.
				int keyCode = -1;
				
				if ( id == ViewIds.btnTvBack ) {
					// touch back button.
					keyCode = KeyEvent.KEYCODE_BACK;
				}
				
				LiveRoomCtrl ctrl = game.host.callback.getDeviceController();
				EventHelper helper = game.host.callback.getEventHandler();

				if ( keyCode != -1 ) {
					if ( ctrl.isConnected() ) {
						// The MotionEvent action is passed as the key action; DOWN and UP share
						// the values 0 and 1 with KeyEvent's actions.
						helper.sendKeyEvent(keyCode, action);
					}
				}
			}
		}
		
		return handled;
	}
}
