package com.huawei.common.library.util;

import android.view.View;

/**
 * Holds the root view of a control panel.
 */
public class ViewHelper {
	private final View root;

	public ViewHelper(View root) {
		this.root = root;
	}
}
