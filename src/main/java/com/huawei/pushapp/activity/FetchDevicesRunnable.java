/*
 * Loads the app list on a worker thread, then posts message 2001 so that state setup runs on the
 * handler's thread.
 */
package com.huawei.pushapp.activity;

class FetchDevicesRunnable implements Runnable {
	final AppListController controller;

	FetchDevicesRunnable(AppListController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.apps = controller.client.listApps();
		controller.handler.sendEmptyMessage(2001);
	}
}
