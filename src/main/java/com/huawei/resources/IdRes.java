/*
 * Defines four static int constants, each beginning 0x7f07, unlike other classes' values.
 */
package com.huawei.resources;

public final class IdRes {
	public static final int CS_sdk_activity = 0x7f070185;
	public static final int CS_login_waiting = 0x7f070186;
	public static final int text = 0x7f070177;
	public static final int title = 0x7f070195;
}
