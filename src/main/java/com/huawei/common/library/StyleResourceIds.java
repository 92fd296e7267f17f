/*
 * Copies R.style values into int constants for the app themes, a process dialog style and the
 * DialogFragment styles.
 */
package com.huawei.common.library;

public final class StyleResourceIds {
	public static final int AppBaseTheme = R.style.AppBaseTheme;
	public static final int AppTheme = R.style.AppTheme ;
	/** 自定义进度框样式 */
	public static final int ott_process_dialog = R.style.ott_process_dialog;

	/** 弹窗样式 */
	public static final int DialogFragment = R.style.DialogFragment ;
	/** 全屏对话框样式 */
	public static final int DialogFragment_FullScreen = R.style.DialogFragment_FullScreen ;
	
	/**
	 * Animation style for DialogFragment, the last of the three DialogFragment entries.
	 */
	public static final int DialogFragment_Animation = R.style.DialogFragment_Animation ;
}
