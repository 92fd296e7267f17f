/*
 * Provides one lazily created, process-wide wrapper over the default SharedPreferences of the
 * context held by AppContextHolder. It writes single string or boolean values synchronously and
 * reads booleans back with a caller-supplied default.
 */
package com.huawei.android.ttshare.data;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.huawei.android.ttshare.app.AppContextHolder;

public class PreferenceStore {
	private static PreferenceStore instance;
	private SharedPreferences prefs;

	private PreferenceStore() {
		this.prefs = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext());
	}

	/**
	 * The method is synchronized so that concurrent first calls create only one instance.
	 * AppContextHolder must already hold a context when the first call happens.
	 */
	public static synchronized PreferenceStore getInstance() {
		if (instance == null) {
			instance = new PreferenceStore();
		}
		return instance;
	}

	public boolean putString(String key, String value) {
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putString(key, value);
		// commit writes to storage before returning, and its false result tells the caller the
		// value was not saved.
		return editor.commit();
	}

	public boolean putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}

	public boolean getBoolean(String key, boolean defaultV) {
		return this.prefs.getBoolean(key, defaultV);
	}
}
