/*
 * Maps a touch on a coloured region of the direction pad to a direction key and forwards the
 * touch's own action with it, so down and up reach the device as separate events.
 */
package com.huawei.remote.client.activity.controller;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.huawei.common.library.custom.widget.OnRegionTouchListener;
import com.huawei.common.library.custom.widget.RegionButton;

class KeyboardRegionListener implements OnRegionTouchListener {

	final KeyboardHandler keyboard;

	KeyboardRegionListener(KeyboardHandler keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public boolean onRegionTouch(RegionButton btn, int regionIndex,
			MotionEvent event) {
		// Moves are declined with false and send nothing.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return false;
		}

		int keyCode = -1;
		int action = event.getAction();
		com.huawei.common.library.remote.LiveRoomCtrl session = keyboard.controller.session.getDeviceController();
		com.huawei.common.library.remote.EventHelper helper = keyboard.controller.session.getEventHandler();
		helper.setDelayMs(100);

		switch (regionIndex) {
		case Color.RED:
			keyCode = KeyEvent.KEYCODE_DPAD_CENTER;
			break;
		case Color.GREEN:
			keyCode = KeyEvent.KEYCODE_DPAD_UP;
			break;
		case Color.BLUE:
			keyCode = KeyEvent.KEYCODE_DPAD_DOWN;
			break;
		case Color.MAGENTA:
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
			break;
		case Color.CYAN:
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
			break;
		}

		// A colour outside the five leaves keyCode at -1, so nothing is sent but the touch is
		// still reported handled. Only the down action vibrates.
		if (keyCode != -1) {
			if (action == MotionEvent.ACTION_DOWN) {
				keyboard.controller.session.vibrate();
			}
			helper.sendKeyEvent(keyCode, action);
		}
		return true;
	}
}
