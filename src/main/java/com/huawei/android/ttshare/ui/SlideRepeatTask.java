package com.huawei.android.ttshare.ui;

import java.util.TimerTask;

/**
 * Timer task that posts a slide-show tick to the activity's handler unless a page is busy; unlike
 * SlideTask, it does not check isSlideRequested.
 */
class SlideRepeatTask extends TimerTask {
		final ImagePlayerActivity activity;

		SlideRepeatTask(ImagePlayerActivity activity) {
			this.activity = activity;
		}

		@Override
        public void run() {
			if (this.activity.isPageBusy) {
				return;
			}
			this.activity.messageHandler.sendEmptyMessage(ImagePlayerActivity.TIMER_SLIDE_SHOW);
		}
	}
