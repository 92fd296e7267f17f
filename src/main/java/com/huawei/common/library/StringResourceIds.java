/*
 * Copies R.string values into int constants of the same names for the app, an alert dialog, dialog
 * buttons and synchronize options.
 */
package com.huawei.common.library;

/** string资源常量 */
public final class StringResourceIds {
	
	/**
	 * Default app entries: the settings action, app name and hello_world.
	 */
	public static final int action_settings = R.string.action_settings;
	public static final int app_name = R.string.app_name;
	public static final int hello_world = R.string.hello_world;

	public static final int alert_dialog_title = R.string.alert_dialog_title;
	public static final int alert_dialog_text = R.string.alert_dialog_text;
	
	/**
	 * Three dialog button text entries: yes, no and ok.
	 */
	public static final int common_dialog_btn_text_yes = R.string.common_dialog_btn_text_yes;
	public static final int common_dialog_btn_text_no = R.string.common_dialog_btn_text_no;
	public static final int common_dialog_btn_text_ok = R.string.common_dialog_btn_text_ok;
	

	public static final int synchronize_now = R.string.synchronize_now ;
	
	public static final int synchronize_wifi = R.string.synchronize_wifi ;
	
}
