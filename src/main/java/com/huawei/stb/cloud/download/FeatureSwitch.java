/*
 * enabled is private and never reassigned here, so isEnabled returns true.
 */
package com.huawei.stb.cloud.download;

public class FeatureSwitch {

	private static boolean enabled = true;

	public static boolean isEnabled() {
		return enabled;
	}
}
