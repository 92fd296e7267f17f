package com.huawei.android.ttshare.ui.view;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the "updated ..." text (message 1001 from UpdateTimeNotifier) in a PullToRefreshView.
 */
class RefreshHandler extends Handler {

	final PullToRefreshView owner;

	RefreshHandler(PullToRefreshView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1001 && owner.updatedAtView != null) {
			owner.updatedAtView.setText((String) msg.obj);
		}
	}
}
