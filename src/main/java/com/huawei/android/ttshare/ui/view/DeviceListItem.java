package com.huawei.android.ttshare.ui.view;

import android.os.Handler;
import android.os.Message;

/**
 * UI-thread handler of the internet page: any message ends its waiting dialog.
 */
class DeviceListItem extends Handler {

	final InternetVideoPage page;

	DeviceListItem(InternetVideoPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		page.dismissProgress();
	}
}
