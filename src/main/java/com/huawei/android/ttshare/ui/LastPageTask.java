/*
 * Timer task that posts LAST_PAGE_LOADING_TIMEOUT to the activity's handler, so the timeout work
 * runs on the handler's thread instead of the timer thread.
 */
package com.huawei.android.ttshare.ui;

import java.util.TimerTask;

class LastPageTask extends TimerTask {
	final ImagePlayerActivity activity;

	LastPageTask(ImagePlayerActivity activity) {
		this.activity = activity;
	}

	@Override
    public void run() {
		this.activity.messageHandler.sendEmptyMessage(ImagePlayerActivity.LAST_PAGE_LOADING_TIMEOUT);
	}

}
