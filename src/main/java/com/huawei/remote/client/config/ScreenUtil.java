/*
 * Static helpers that switch an activity window's full-screen flag on or off and lock the
 * activity's requested orientation to landscape or portrait.
 */
package com.huawei.remote.client.config;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Window;
import android.view.WindowManager;

public class ScreenUtil {
	public static void setFullScreen(Activity activity) {
		Window window = activity.getWindow();
		WindowManager.LayoutParams winParams = window.getAttributes();
		// Reads the current attributes, ORs in the flag and writes them back, so the window's
		// other flags are kept; the change only takes effect through setAttributes.
		winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		window.setAttributes(winParams);
	}

	public static void clearFullScreen(Activity activity) {
		Window window = activity.getWindow();
		WindowManager.LayoutParams winParams = window.getAttributes();
		// ANDing with the complement clears only the full-screen bit.
		winParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setAttributes(winParams);
	}

	public static void setLandscape(Activity activity) {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	public static void setPortrait(Activity activity) {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
}
