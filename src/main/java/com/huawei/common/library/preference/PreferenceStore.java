/*
 * Shares one SharedPreferences wrapper through a lazily created singleton. initialize must run
 * before saveBoolean or getBoolean, because preferences stays null until initialize binds the
 * context's default preferences file.
 */
package com.huawei.common.library.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {
	private static PreferenceStore instance = null;

	private SharedPreferences preferences = null;

	private PreferenceStore() {

	}

	public synchronized static PreferenceStore getInstance() {
		if (null == instance) {
			instance = new PreferenceStore();
		}

		return instance;
	}

	public void initialize(Context context) {
		this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public boolean saveBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putBoolean(key, value);
		// commit writes synchronously and returns whether the write succeeded, and saveBoolean
		// passes that result to its caller.
		return editor.commit();
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return this.preferences.getBoolean(key, defaultValue);
	}
}
