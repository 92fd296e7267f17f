/*
 * Copies four R.layout values into int constants: the main activity, an alert dialog, and the
 * bottom popup with its list item.
 */
package com.huawei.common.library;

// layout资源常量
public final class LayoutResourceIds {
	public static final int activity_main = R.layout.activity_main;

	public static final int dialog_especially_alert = R.layout.dialog_especially_alert;
	
	/** 底部弹窗 */
	public static final int common_popup_bottom = R.layout.common_popup_bottom;
	/** 底部弹窗中ListView条目 */
	public static final int common_popup_bottom_list_item = R.layout.common_popup_bottom_list_item;
}
