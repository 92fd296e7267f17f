package com.huawei.android.ttshare.ui.view;

import android.view.View;

/**
 * Back arrow of the internet page: the page (or its subclass) handles it in canGoBack, otherwise
 * the activity closes.
 */
class InternetBackClickListener implements View.OnClickListener {

	final InternetVideoPage page;

	InternetBackClickListener(InternetVideoPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (!page.canGoBack()) {
			page.activity.finish();
		}
	}
}
