/*
 * Copies R.id values into int constants of the same names for the alert dialog, its buttons and
 * the bottom popup views.
 */
package com.huawei.common.library;

/** id资源常量 */
public final class ViewIdResourceIds {
	/**
	 * These hold R.id values, not sizes.
	 */
	public static final int width = R.id.width;
	public static final int height = R.id.height;

	/**
	 * Alert footer, title, text and top content views.
	 */
	public static final int alert_footer_btn = R.id.alert_footer_btn;
	public static final int alert_title = R.id.alert_title;
	public static final int alert_tv = R.id.alert_tv;
	public static final int top_content = R.id.top_content;


	public static final int action_settings = R.id.action_settings ;
	
	/**
	 * Left and right buttons; rigntBtn must stay spelled as it is in R.id.
	 */
	public static final int leftBtn = R.id.leftBtn;
	public static final int rigntBtn = R.id.rigntBtn;

	/**
	 * This reads R.id.line, which is separate from DrawableResourceIds.line, read from
	 * R.drawable.line.
	 */
	public static final int line = R.id.line;
	
	/** 取消按钮 */
	public static final int popup_bottom_cancel_button = R.id.popup_bottom_cancel_button;
	/** 底部列表 */
	public static final int popup_bottom_device_list = R.id.popup_bottom_device_list;
	/** 顶部标题 */
	public static final int popup_bottom_device_name = R.id.popup_bottom_device_name;
}
