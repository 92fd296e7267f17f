package com.huawei.android.ttshare.ui;

import java.util.TimerTask;

/**
 * Timer task that posts a slide-show tick to the activity's handler, skipping the tick while a
 * page is busy or once isSlideRequested is set.
 */
class SlideTask extends TimerTask {
	final ImagePlayerActivity activity;
	SlideTask(ImagePlayerActivity activity) {
		this.activity = activity;
	}

	@Override
    public void run() {
		if (this.activity.isPageBusy || this.activity.isSlideRequested) {
			return;
		}
		this.activity.messageHandler.sendEmptyMessage(ImagePlayerActivity.TIMER_SLIDE_SHOW);
	}
}
