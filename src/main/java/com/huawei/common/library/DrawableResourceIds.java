/*
 * Copies R.drawable values into int constants of the same names for alerts, dropdown menus and
 * bottom popups. Each one must match a field in R.drawable for this class to compile.
 */
package com.huawei.common.library;

//drawable资源常量
public final class DrawableResourceIds {
	// ic_launcher
	public static final int ic_launcher = R.drawable.ic_launcher;
	
	/**
	 * Alert button variants; the pressed entries pair with the normal, delete and cancle ones,
	 * spelled as in R.drawable.
	 */
	public static final int alert_btn_left = R.drawable.alert_btn_left;
	public static final int alert_btn_right = R.drawable.alert_btn_right;
	public static final int alert_btn_one = R.drawable.alert_btn_one;
	public static final int alert_btn_normal = R.drawable.alert_btn_normal;
	public static final int alert_btn_delete = R.drawable.alert_btn_delete;
	public static final int alert_btn_normal_pressed = R.drawable.alert_btn_normal_pressed;
	public static final int alert_btn_delete_pressed = R.drawable.alert_btn_delete_pressed;
	public static final int alert_btn_cancle_pressed = R.drawable.alert_btn_cancle_pressed;
	
	public static final int alert_btn_cancle = R.drawable.alert_btn_cancle;
	public static final int alert_bg = R.drawable.alert_bg;
	
	public static final int alert_panel = R.drawable.alert_panel;
	public static final int line = R.drawable.line;

	/**
	 * These two text-color entries are read from R.drawable, not from a color group.
	 */
	public static final int left_btn_text_color = R.drawable.left_btn_text_color;
	public static final int right_btn_text_color = R.drawable.right_btn_text_color;
	
	public static final int remote_iv_checked = R.drawable.remote_iv_checked;

	/**
	 * Dropdown menu line and background, and the background's shadow.
	 */
	public static final int remote_line = R.drawable.remote_line;
	public static final int remote_dropmenu_bg = R.drawable.remote_dropmenu_bg;
	public static final int remote_dropmen_bg_shadow = R.drawable.remote_dropmen_bg_shadow;
	
	/**
	 * Especially-style alert buttons: a cancel button, the left, one and right press states, and
	 * the base button.
	 */
	public static final int especially_alert_btn_cancel = R.drawable.especially_alert_btn_cancel;
	public static final int especially_btn_press_left = R.drawable.especially_btn_press_left;
	public static final int especially_btn_press_one = R.drawable.especially_btn_press_one;
	public static final int especially_btn_press_right = R.drawable.especially_btn_press_right;
	public static final int especially_alert_btn = R.drawable.especially_alert_btn;
	
	/**
	 * Eight bottom popup entries: backgrounds, list selector and focus, divider line, and button
	 * states.
	 */
	public static final int popup_bottom_bg = R.drawable.popup_bottom_bg;
	public static final int popup_bottom_list_focused = R.drawable.popup_bottom_list_focused;
	public static final int popup_bottom_list_line = R.drawable.popup_bottom_list_line;
	public static final int popup_bottom_btn_bg_selector = R.drawable.popup_bottom_btn_bg_selector;
	public static final int popup_bottom_list_bg = R.drawable.popup_bottom_list_bg;
	public static final int popup_bottom_btn_normal = R.drawable.popup_bottom_btn_normal;
	public static final int popup_bottom_list_selector = R.drawable.popup_bottom_list_selector;
	public static final int popup_bottom_btn_pressed = R.drawable.popup_bottom_btn_pressed;

}
