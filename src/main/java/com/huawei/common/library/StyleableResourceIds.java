/*
 * Copies R.styleable entries into constants for RatioLayout, CheckButton and CheckText, one int
 * per attribute and one int[] per group.
 */
package com.huawei.common.library;

// "混合"资源
public final class StyleableResourceIds {
	
	public static final int RatioLayout_ratio = R.styleable.RatioLayout_ratio ;
	
	public static final int RatioLayout_ratioTo = R.styleable.RatioLayout_ratioTo ;
	/** attrs RatioLayout=[ratio, ratioTo] */
	public static final int[] RatioLayout = R.styleable.RatioLayout ;

	public static final int CheckButton_checked = R.styleable.CheckButton_checked;
	/**
	 * The int[] fields hold the same array object as R.styleable, not a copy, so writing an
	 * element here also changes it there.
	 */
	public static final int[] CheckButton = R.styleable.CheckButton;

	public static final int CheckText_checked = R.styleable.CheckText_checked;
	public static final int[] CheckText = R.styleable.CheckText;
}
