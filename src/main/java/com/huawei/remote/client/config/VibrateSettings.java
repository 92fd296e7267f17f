/*
 * Stores and reads one vibration on/off flag in the app's private shared preferences; both methods
 * must use the same file name and key to see each other's value.
 */
package com.huawei.remote.client.config;

import android.content.Context;
import android.content.SharedPreferences;

public class VibrateSettings {
	public static void setVibrateEnabled(Context context, boolean enabled) {
		SharedPreferences sp = context.getSharedPreferences(
				"com.huawei.remoteclient.preference",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEdit = sp.edit();
		prefEdit.putBoolean("enable_vibrate", enabled);
		// commit writes synchronously before returning.
		prefEdit.commit();
	}

	public static boolean isVibrateEnabled(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"com.huawei.remoteclient.preference",
				Context.MODE_PRIVATE);
		// Vibration counts as enabled until a value has been saved.
		return sp.getBoolean("enable_vibrate", true);
	}
}
