/*
 * Exposes the controller's activity field through the external ActivityProvider interface; each
 * call reads that field anew.
 */
package com.huawei.remote.client.activity;

import android.app.Activity;

class ActivityProvider implements com.huawei.iptv.asr.client.service.google.ActivityProvider {

	final RemoteControllerActivity controller;

	ActivityProvider(RemoteControllerActivity controller) {
		this.controller = controller;
	}

	@Override
	public Activity getActivity() {
		return this.controller.activity;
	}
}
