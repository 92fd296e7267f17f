/*
 * Finds a cache directory and empties the two shared bitmap lists held in ShareConstants.
 * getCacheDirectory uses a cache folder on mounted external storage and falls back to the app's
 * internal cache directory. The three public static flags are plain mutable globals with no logic
 * here.
 */
package com.huawei.android.ttshare.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheUtils {
	
	public static boolean shareDataChanged = false;
	public static boolean flagA = true;
	public static boolean flagB = false;
	public static boolean flagC = false;

	public static String getCacheDirectory(Context context) {
		String path;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory() + "/cache";
			File dir = new File(path);
			// A failed mkdir is only logged, and the path is still returned.
			if (!dir.exists()) {
				boolean created = dir.mkdir();
				LogUtil.info("CloudUtils", "file.exists:"+created);
			}
			return path;
		} // end IF
		File cacheDir = context.getCacheDir();
		return cacheDir.toString();
	}

	/** remove the cached images */
	public static void clearImageCaches() {
		if (ShareConstants.cachedBitmaps != null) {
			ShareConstants.cachedBitmaps.clear();
		}
		if (ShareConstants.pendingBitmaps != null) {
			ShareConstants.pendingBitmaps.clear();
		}
	}
}
