package com.huawei.android.ttshare.ui.view;

/**
 * Where a bouncing list stands: in range, pulled past its top or past its end.
 */
public enum OverScrollState {
	NORMAL, OVER_TOP, OVER_BOTTOM
}
