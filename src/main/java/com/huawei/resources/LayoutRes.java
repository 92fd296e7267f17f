/*
 * Defines five static int constants beginning 0x7f03, which javac inlines into any class reading
 * them.
 */
package com.huawei.resources;

public final class LayoutRes {
	public static final int cloud_login = 0x7f030035;
	public static final int cloud_shares = 0x7f030037;
	public static final int custom_notification = 0x7f03003e;
	public static final int main = 0x7f030086;
	public static final int qqlogin = 0x7f0300b7;
}
