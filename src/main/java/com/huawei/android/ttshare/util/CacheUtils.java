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
		String str;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			str = Environment.getExternalStorageDirectory() + "/cache";
			File localFile = new File(str);
			if (!localFile.exists()) {
				boolean bool = localFile.mkdir();
				LogUtil.info("CloudUtils", "file.exists:"+bool);
			}
			return str;
		} // end IF
		File cacheDir = context.getCacheDir();
		str = cacheDir.toString();
		return str;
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
