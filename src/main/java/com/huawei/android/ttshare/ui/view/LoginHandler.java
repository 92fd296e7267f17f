package com.huawei.android.ttshare.ui.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler on the internet page's "httpLogin" thread; a message there ends the page's waiting
 * dialog.
 */
class LoginHandler extends Handler {

	final InternetVideoPage page;

	LoginHandler(InternetVideoPage page, Looper looper) {
		super(looper);
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		page.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				page.dismissProgress();
			}
		});
	}
}
