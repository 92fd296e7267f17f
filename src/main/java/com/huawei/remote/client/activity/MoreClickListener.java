/*
 * Maps MoreFragment's buttons to single remote key presses. The power, search, pip, input,
 * previous, play and next buttons each send one key click, and cancel closes the dialog. Every key
 * branch repeats one sequence, so a new button should copy it. It requires a connected device and
 * a non-null event handler, then vibrates, sets a 100 ms delay and sends. Clicks from views with
 * other IDs do nothing.
 */
package com.huawei.remote.client.activity;

import android.view.KeyEvent;
import android.view.View;

class MoreClickListener implements View.OnClickListener {
	
	final MoreFragment owner;
	
	MoreClickListener(MoreFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// An if-else chain works whether or not the ViewIds fields are compile-time constants,
		// which a switch would require.
		int viewId = v.getId();
		if (viewId == ViewIds.more_ibtn_power) {
			// When there is no connection or no handler, the click is dropped without vibration,
			// so the user gets no feedback.
			if (owner.controller.getDeviceController().isConnected() && owner.controller.getEventHandler() != null) {
				owner.controller.vibrate();
				// The delay is set on the controller's handler right before each send, so whatever
				// value was set earlier becomes 100.
				owner.controller.getEventHandler().setDelayMs(100);
				owner.controller.getEventHandler().sendKeyClick(KeyEvent.KEYCODE_POWER);
	       }
		} else if (viewId == ViewIds.more_ibtn_search) {
			if (owner.controller.getDeviceController().isConnected() && owner.controller.getEventHandler() != null) {
				owner.controller.vibrate();
				owner.controller.getEventHandler().setDelayMs(100);
				owner.controller.getEventHandler().sendKeyClick(KeyEvent.KEYCODE_SEARCH);
	       }
		} else if (viewId == ViewIds.more_ibtn_pip) {
			if (owner.controller.getDeviceController().isConnected() && owner.controller.getEventHandler() != null) {
				owner.controller.vibrate();
				owner.controller.getEventHandler().setDelayMs(100);
				// This branch and the input branch pass numeric key codes as plain ints instead of
				// KeyEvent constants.
				owner.controller.getEventHandler().sendKeyClick(220);
	       }
		} else if (viewId == ViewIds.more_ibtn_input) {
			if (owner.controller.getDeviceController().isConnected() && owner.controller.getEventHandler() != null) {
				owner.controller.vibrate();
				owner.controller.getEventHandler().setDelayMs(100);
				owner.controller.getEventHandler().sendKeyClick(180);
	       }
		} else if (viewId == ViewIds.more_ibtn_pre) {
			if (owner.controller.getDeviceController().isConnected() && owner.controller.getEventHandler() != null) {
				owner.controller.vibrate();
				owner.controller.getEventHandler().setDelayMs(100);
				owner.controller.getEventHandler().sendKeyClick(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
	       }
		} else if (viewId==ViewIds.more_ibtn_play) {
			if (owner.controller.getDeviceController().isConnected() && owner.controller.getEventHandler() != null) {
				owner.controller.vibrate();
				owner.controller.getEventHandler().setDelayMs(100);
				owner.controller.getEventHandler().sendKeyClick(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
	       }
		}  else if (viewId == ViewIds.more_ibtn_next) {
			if (owner.controller.getDeviceController().isConnected() && owner.controller.getEventHandler() != null) {
				owner.controller.vibrate();
				owner.controller.getEventHandler().setDelayMs(100);
				owner.controller.getEventHandler().sendKeyClick(KeyEvent.KEYCODE_MEDIA_NEXT);
	       }
		} else if (viewId == ViewIds.more_ibtn_cancel) {
			// Cancel needs no connection. It only calls owner.dismiss() and sends no key.
			owner.dismiss();
		}
	}

}
