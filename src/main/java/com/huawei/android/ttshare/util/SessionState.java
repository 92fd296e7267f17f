/*
 * Holds two mutable process-wide globals, a flag and a raw list, with no synchronization or logic
 * of their own.
 */
package com.huawei.android.ttshare.util;

import java.util.ArrayList;

public class SessionState {
	
	public static boolean enabled = false;

	public static ArrayList items = new ArrayList();
	
}
