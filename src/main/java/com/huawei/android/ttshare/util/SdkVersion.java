/*
 * Reads the running device's API level from Build.VERSION.SDK_INT once, when the class loads.
 */
package com.huawei.android.ttshare.util;

import android.os.Build;

/**
 * android sdk version
 */
public class SdkVersion {
	public static final int sdkVersion = Build.VERSION.SDK_INT;
}
