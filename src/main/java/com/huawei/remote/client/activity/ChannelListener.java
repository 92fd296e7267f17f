/*
 * Turns MoreFragment's channel view events into remote key clicks. Each handler sends only when
 * the device controller reports a connection and an event handler exists. It then vibrates, sets a
 * 100 ms delay and sends one key code. While disconnected nothing is vibrated or sent. The owner's
 * controller must be set before any event arrives, because it is read without a check.
 */
package com.huawei.remote.client.activity;

import android.view.KeyEvent;

class ChannelListener implements com.huawei.remote.client.view.ChannelListener {

	final MoreFragment owner;

	ChannelListener(MoreFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onChannelUp() {
		if (owner.controller.getDeviceController().isConnected() && owner.controller.getEventHandler() != null) {
			owner.controller.vibrate();
			owner.controller.getEventHandler().setDelayMs(100);
			owner.controller.getEventHandler().sendKeyClick(KeyEvent.KEYCODE_CHANNEL_UP);
		}
	}

	@Override
	public void onNumberPressed(int number) {
		if (owner.controller.getDeviceController().isConnected() && owner.controller.getEventHandler() != null) {
			// A number outside 0 to 9 matches no branch, so keyCode stays 0 and is still sent. For
			// example, onNumberPressed(12) sends key code 0.
			int keyCode =0;
			if(number ==0){
				keyCode =KeyEvent.KEYCODE_0;
			}
			else if(number ==1){
				keyCode =KeyEvent.KEYCODE_1;
			}
			else if(number ==2){
				keyCode =KeyEvent.KEYCODE_2;
			}
			else if(number ==3){
				keyCode =KeyEvent.KEYCODE_3;
			}
			else if(number ==4){
				keyCode =KeyEvent.KEYCODE_4;
			}
			else if(number ==5){
				keyCode =KeyEvent.KEYCODE_5;
			}
			else if(number ==6){
				keyCode =KeyEvent.KEYCODE_6;
			}
			else if(number ==7){
				keyCode =KeyEvent.KEYCODE_7;
			}
			else if(number ==8){
				keyCode =KeyEvent.KEYCODE_8;
			}
			else if(number ==9){
				keyCode =KeyEvent.KEYCODE_9;
			}
			// Vibration comes only after the guard passes, so feedback matches an actual send.
			owner.controller.vibrate();
			owner.controller.getEventHandler().setDelayMs(100);
			owner.controller.getEventHandler().sendKeyClick(keyCode);
		}
	}

	@Override
	public void onChannelDown() {
		if (owner.controller.getDeviceController().isConnected() && owner.controller.getEventHandler() != null) {
			owner.controller.vibrate();
			owner.controller.getEventHandler().setDelayMs(100);
			owner.controller.getEventHandler().sendKeyClick(KeyEvent.KEYCODE_CHANNEL_DOWN);
		}
	}
}
