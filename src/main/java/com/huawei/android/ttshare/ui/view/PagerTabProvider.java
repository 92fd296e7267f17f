package com.huawei.android.ttshare.ui.view;

/**
 * A pager adapter whose tabs show icons: PagerSlidingTabStrip asks it whether to show them and
 * for the drawable id of each tab.
 */
public interface PagerTabProvider {

	boolean isVisible();

	int getTabId(int position);
}
