/*
 * Runs UI updates for HomeActivity on the handler's thread by reading and writing the activity's
 * fields directly. Message 1 refreshes the title and drop-down menu. The other codes re-enable the
 * title, reload the photo and video pages after recovery, toggle the play button, resync
 * navigation with the current page, notify device selection or start cloud login.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.huawei.android.ttshare.util.LogUtil;


class HomeHandler extends Handler {

	HomeHandler(HomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1: {
			// Clears pending 1 messages from the activity's handler, so a burst of menu refreshes
			// runs once.
			activity.mHandler.removeMessages(1);
			for (ItemSelection selection : activity.menuItems) {
				// Each menu item whose device id matches sets the title, so with several matches
				// the last one wins.
				if (selection.item.getDeviceId() == activity.selectedDeviceId) {
					activity.titleText.setText(selection.item.getName());
				}
			}
			activity.dropMenuAdapter.setItems(activity.menuItems);
			activity.dropMenuAdapter.notifyDataSetChanged();
			break;
		}
		case HomeActivity.MSG_FADE_OUT_HEADER: {
			activity.titleText.setEnabled(true);
			break;
		}
		// Pages 0 and 1 are cast to the photo and video fragments and told to reload.
		case HomeActivity.MSG_RECOVER_FINISH: {
			((PhotoGridFragment) activity.mPager.getAdapter().instantiateItem(
					activity.mPager, 0)).loadData();
			((VideoListFragment) activity.mPager.getAdapter().instantiateItem(
					activity.mPager, 1)).loadData();
			break;
		}
		case HomeActivity.MSG_SHOW_PLAY: {
			int playState = message.arg1;
			// arg1 is the play state sendPlayState reports: the button shows only while 1 (playing).
			activity.playButton.setVisibility(playState == 1 ? View.VISIBLE
					: View.GONE);
			break;
		}
		case HomeActivity.MSG_DROP_DOWN_UPDATE_NAV: {
			activity.onPageSelected(activity.mPager.getCurrentItem());
			break;
		}
		case 7: {
			activity.notifyDeviceSelected();
			break;
		}
		case 7977:{
			LogUtil.info("IShare.HomeActivity","start doRlCloudNetworkClick ===");
			activity.loginCloud(1);
			break;
		}
		}
		// The base handleMessage runs after every case, unmatched codes included.
		super.handleMessage(message);
	}

	final HomeActivity activity;
}
