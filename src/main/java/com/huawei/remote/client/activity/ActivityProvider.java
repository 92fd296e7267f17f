package com.huawei.remote.client.activity;

import android.app.Activity;

import com.huawei.iptv.asr.client.view.host.ActivityHolder;

/**
 * Reads the controller's activity field on each call, so it always returns the current value.
 */
class ActivityProvider implements ActivityHolder {

	final RemoteControllerActivity controller;

	ActivityProvider(RemoteControllerActivity controller) {
		this.controller = controller;
	}

	@Override
	public Activity getActivity() {
		return this.controller.activity;
	}
}
