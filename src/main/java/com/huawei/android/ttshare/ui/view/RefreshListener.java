package com.huawei.android.ttshare.ui.view;

/**
 * Told by PullToRefreshView to refresh its content; runs off the UI thread.
 */
public interface RefreshListener {

	void onRefresh();
}
