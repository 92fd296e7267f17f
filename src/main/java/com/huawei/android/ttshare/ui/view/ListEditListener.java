package com.huawei.android.ttshare.ui.view;

import android.widget.AbsListView;

/**
 * Scroll callbacks of a list (OversrollListView), handed on from its AbsListView.OnScrollListener.
 */
public interface ListEditListener {

	void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

	void onScrollStateChanged(AbsListView view, int scrollState);
}
