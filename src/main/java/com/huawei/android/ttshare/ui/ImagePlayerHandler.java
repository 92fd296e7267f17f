/*
 * Runs ImagePlayerActivity's timer and page events on the handler's thread. Timeout messages
 * re-enable swiping and cancel the prepare timeout. Slide-show ticks move the pager one page
 * forward until the last page. Page-change messages push that page to the selected renderer.
 * Several cases compare arg1 with currentIndex, so a message meant for a page that is no longer
 * shown does nothing.
 */
package com.huawei.android.ttshare.ui;

import android.os.Handler;
import android.os.Message;

import com.huawei.android.ttshare.ui.view.CustomViewPager;
import com.huawei.android.ttshare.util.LogUtil;

class ImagePlayerHandler extends Handler {
		final ImagePlayerActivity activity;

		ImagePlayerHandler(ImagePlayerActivity activity) {
			this.activity = activity;
		}
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// There is no break, so this case always continues into case 1995. Swiping is
				// re-enabled and the timeout cancelled even when arg1 does not match currentIndex.
				case ImagePlayerActivity.LAST_PAGE_LOADING_TIMEOUT:
					if (this.activity.currentIndex == msg.arg1) {
						this.activity.enableSwipe();
						this.activity.cancelPreparedTimeout();
					}
					// falls through
				case 1995:
					this.activity.enableSwipe();
					this.activity.cancelPreparedTimeout();
					break;
				case ImagePlayerActivity.TIMER_SLIDE_SHOW:
					if (!this.activity.isFinishing()) {
						int currentPageIndex = this.activity.currentIndex;
						LogUtil.info("IShare.ImagePlayersActivity", "Sliding page starts from ===>"
							+ currentPageIndex);
						// Advances unless the current page is the last one, and always advances
						// with a null list. E.g. with 10 items at index 9, the show is stopped
						// instead.
						if ((this.activity.playItems == null)
							|| (currentPageIndex != (this.activity.playItems.size() - 1))) {
							LogUtil.info("IShare.ImagePlayersActivity", "Sliding page to ===>"
								+ (currentPageIndex + 1));
							CustomViewPager pager = this.activity.viewPager;
							pager.setCurrentItem((currentPageIndex + 1), true);
						} else {
							// 停止播放定时
							this.activity.isSlideRequested = true;
							this.activity.stopSlideShow();
						}
					}
					break;
				// Restarts a 5000 ms slide timer only while the show is running and the message is
				// for the page now shown.
				case 2000:
					if (this.activity.isSlideShowRunning
						&& this.activity.currentIndex == msg.arg1) {
						this.activity.startSlideTimer(5000);
					}
					break;
				// Starts the show with arg2 only when arg1 is the shown page, then calls
				// stopSlideShow in every case.
				case 1997:
					if (msg.arg1 == this.activity.currentIndex) {
						this.activity.startSlideShow(msg.arg2, false);
					}
					this.activity.stopSlideShow();
					break;
				case ImagePlayerActivity.PAGE_CHANGED:
					LogUtil.info("IShare.ImagePlayersActivity", "PUSH_LAST_PAGE===>"
						+ msg.arg1);
					this.activity.pushToDevice(this.activity.deviceId, msg.arg1);
					break;
			}
		}

	}
