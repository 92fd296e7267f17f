/*
 * Defines two static int constants whose values both begin 0x7f02.
 */
package com.huawei.resources;

public final class DrawableRes {
	public static final int icon = 0x7f020159;
	public static final int icon_head = 0x7f020174;
}
