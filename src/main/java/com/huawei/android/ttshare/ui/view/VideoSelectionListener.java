package com.huawei.android.ttshare.ui.view;

import com.huawei.android.ttshare.util.LogUtil;

/**
 * A tile of the internet page's list was chosen; the page offers no video source behind it, so the
 * choice is only logged.
 */
class VideoSelectionListener implements SelectionListener {

	final InternetVideoPage page;

	VideoSelectionListener(InternetVideoPage page) {
		this.page = page;
	}

	@Override
	public void onSelect(int position) {
		LogUtil.info("IShare.InternetVideoPage", "internet video tile chosen: " + position);
	}
}
