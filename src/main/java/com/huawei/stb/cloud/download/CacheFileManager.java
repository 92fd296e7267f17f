/*
 * Builds local cache paths for media under a cloudCache folder on external storage, and creates
 * the files. buildCachePath joins a th or ori prefix, the source type, an optional folder name and
 * the media name. It drops any path that resolves outside that folder. getOrCreateCacheFile uses
 * it to make the parent folders and an empty file. The directory strings are shared static state,
 * read each time a path is built, so refreshCacheDir changes only later paths.
 */
package com.huawei.stb.cloud.download;

import android.os.Environment;
import android.util.Log;

import com.huawei.stb.cloud.aidl.MediaInfo;
import com.huawei.stb.cloud.util.FileUtil;
import com.huawei.stb.cloud.util.StringUtils;

import java.io.File;
import java.io.IOException;

public class CacheFileManager {

	public static String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();

	public static String cloudCacheDir = externalStorageDir + "/cloudCache";

	public static String fallbackDir = "";

	public static String defaultCacheDir = cloudCacheDir;

	private static String logTag = "DownLoadFileMgr";
	private static String thumbPrefix = "th";
	private static String originalPrefix = "ori";

	public static CacheFileManager getInstance() {
		if (instance == null) {
			instance = new CacheFileManager();
		}
		return instance;
	}

	private CacheFileManager() {
	}

	private static CacheFileManager instance;

	public static String getCacheDir() {
		return cloudCacheDir;
	}

	public static String buildCachePath(MediaInfo info, boolean useThumb) {
		String getPreCacheFilePath = null;
		if (info != null) {
			String fileName = null;
			// Example: with cache dir /s/cloudCache, a thumbnail, source type 3, folder album and
			// name a.jpg, the result is /s/cloudCache/th_3_album_a.jpg. Without a folder it is
			// /s/cloudCache/th_3_a.jpg.
			String cacheDir = cloudCacheDir;
			String filePrefix = useThumb ? thumbPrefix : originalPrefix;
			String url = info.getMediaName();
			fileName = url;
			if (fileName != null) {
				if (null == info.getFolderName()) {
					Log.e(logTag, "getPreCacheFile getCachePath getFolderName is null");
					getPreCacheFilePath = cacheDir + "/" + filePrefix +
							"_" + info.getSourceType() + "_" + fileName;
				} else {
					getPreCacheFilePath = cacheDir + "/" + filePrefix +
							"_" + info.getSourceType() + "_" +
							info.getFolderName() + "_" + fileName;
					Log.d(logTag, "getPreCacheFile getCachePath path==" + getPreCacheFilePath);
				}
			} else {
				Log.e(logTag, "getPreCacheFile getCachePath fileName.is null");
			}
			// The name and folder come from the media info, so a name like a/../../../etc resolves
			// outside the cache dir and the path becomes null. The result is also null for a null
			// info or name.
			if (getPreCacheFilePath != null && !isInsideDir(cacheDir, getPreCacheFilePath)) {
				Log.e(logTag, "getPreCacheFile getCachePath path is outside cache dir");
				getPreCacheFilePath = null;
			}
		}
		return getPreCacheFilePath;
	}

	private static boolean isInsideDir(String baseDir, String path) {
		try {
			String basePath = new File(baseDir).getCanonicalPath();
			String targetPath = new File(path).getCanonicalPath();
			// The trailing separator stops a sibling such as /s/cloudCacheOld from passing, and
			// the cache dir itself does not count as inside it.
			return targetPath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Full path name of the cached file for the given media; the file and its
	 * parent folders are created if they are missing.
	 *
	 * @param info
	 * @param isTbum
	 * @return
	 */
	public static synchronized String getOrCreateCacheFile(MediaInfo info, boolean isTbum) {
		String dirPath = null;
		if (info != null) {
			dirPath = CacheFileManager.buildCachePath(info, isTbum);
			if (!StringUtils.isEmpty(dirPath)) {
				File path = new File(dirPath);
				// Making the parent folders is also locked on the singleton, in addition to the
				// class lock held by this static synchronized method.
				synchronized (getInstance()) {
					Log.i(logTag, "getPreCacheFile synchronized == ");
					if (!path.getParentFile().exists()) {
						boolean isCreate = path.getParentFile().mkdirs();
						if (isCreate) {
							String chmodFolderPath = dirPath.substring(0, dirPath.lastIndexOf("/"));
							Log.d(logTag, "last parent path ==" + chmodFolderPath);
							FileUtil.chmod(chmodFolderPath, "777", true);
						}
					}
				}
				// A failed creation is only logged, and the path is returned either way, so a
				// caller may get a path with no file behind it.
				if (!path.exists()) {
					Log.i(logTag, "getPreCacheFile file doesn't exists ");
					try {
						path.createNewFile();
						boolean result = FileUtil.chmod(dirPath, "777", false);
						Log.d(logTag, "CHMOD 777 localpath:" + dirPath + " - ret:" + result);
					} catch (IOException e) {
						Log.e(logTag, e.getLocalizedMessage());
						e.printStackTrace();
					}
				} else {
					Log.i(logTag, "file:" + dirPath + " has existed!");
				}
			}
		}
		return dirPath;
	}

	public static void refreshCacheDir() {
		externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
		Log.i(logTag, "refresh cacheDir:" + externalStorageDir);

		cloudCacheDir = externalStorageDir + "/cloudCache";

		defaultCacheDir = cloudCacheDir;
	}
}
