/*
 * Toast handler for HomeActivity. The base class handles each message first; after that, code 5555
 * is logged as a successful login, and other codes get no extra handling.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.content.Context;
import android.os.Message;

import com.huawei.android.ttshare.ui.message.ToastHandler;
import com.huawei.android.ttshare.util.LogUtil;

class LoginHandler extends ToastHandler {

	LoginHandler(HomeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 5555: {
			LogUtil.info("IShare.HomeActivity", "login success");
			break;
		}
		}
	}

	final HomeActivity activity;
}
