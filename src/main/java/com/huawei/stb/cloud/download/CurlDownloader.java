/*
 * Runs one media download by starting curl as a separate process. run builds the cache path
 * through CacheFileManager and fills the local and remote tags of a command template. The template
 * is read once from CurlConfig and shared by all instances; a fixed curl command is used when
 * there is none. It waits for curl to exit while ProcessOutputReader logs its output. It then maps
 * the exit code through CurlError and reports success or failure to the callback.
 */
package com.huawei.stb.cloud.download;

import com.huawei.stb.cloud.aidl.MediaInfo;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.CurlConfig;
import com.huawei.stb.cloud.util.CurlError;
import com.huawei.stb.cloud.util.MediaEntry;
import com.huawei.stb.cloud.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Curl下载任务执行类，替换curl命令模板中的参数，调用curl工具下载到缓存路径，并根据curl返回值回调下载结果
 */
public class CurlDownloader extends DownloadTask {
	private static int retryCount = 0;
	private MediaInfo mediaInfo;
	private boolean useCache = false;
	private long startTime = 0L;
	private ArrayList pending = new ArrayList();
	private int priority = 1;
	private int timeoutMillis = 30000;
	private boolean finished = false;
	private int status = 0;
	private int errorCount = 0;
	private static boolean ready = false;
	/**
	 * Static and loaded by the first constructor, so every later instance reuses the same
	 * template.
	 */
	private static String[] commandTemplate = null;
	private MediaEntry downloadParam = null;

	public CurlDownloader(MediaEntry dp) {
		downloadParam = dp;
		if (downloadParam != null) {
			setMediaInfo(downloadParam.getMediaInfo());
			setUseCache(mediaInfo.isSelected());
		} else {
			CloudLog.errorTag("CurlDownload",
					"CurlDownload(DownLoadParam dp) inputparameter is null");
		}
		if (commandTemplate == null) {
			commandTemplate = CurlConfig.readCurlParams();
		}
	}

	/**
	 * The account the media belongs to, by which CloudDownloadManager drops an account's tasks.
	 */
	@Override
	public int getStatus() {
		return getMediaInfo().getSourceType();
	}

	/**
	 * The remote media path, by which CloudDownloadManager finds and removes the task.
	 */
	@Override
	public String getLocalPath() {
		return getMediaInfo().getMediaPath();
	}

	public void setMediaInfo(MediaInfo myMediaInfo) {
		this.mediaInfo = myMediaInfo;
	}

	public void setUseCache(boolean pUseCache) {
		this.useCache = pUseCache;
	}

	@Override
	public MediaInfo getMediaInfo() {
		return mediaInfo;
	}

	@Override
	public void run() {
		String cacheHttpUrl = getMediaInfo().getMediaPath();
		if (StringUtils.isEmpty(cacheHttpUrl)) {
			CloudLog.errorTag("CurlDownload", "this url or localpath of request is empty! :" + getMediaInfo().toString());
			return;
		}

		// isSelected doubles as the thumbnail flag here, choosing the th or ori prefix.
		String localpath = CacheFileManager.buildCachePath(getMediaInfo(), getMediaInfo().isSelected());

		if (StringUtils.isEmpty(localpath)) {
			CloudLog.errorTag("CurlDownload", "this localpath of request is empty! :" + getMediaInfo().toString());
			return;
		}

		String [] finalcommand = null;
		if (commandTemplate != null && commandTemplate.length != 0) {
			// replace the placeholder tags of the configured command with the actual paths
			List cmd = new ArrayList();
			// Cloning leaves the shared static template untouched, so its tags are still there for
			// the next download.
			String [] tempcommand = commandTemplate.clone();
			for (int i = 0; i < tempcommand.length; i++) {
				if (CurlConfig.isLocalTag(tempcommand[i])) {
					tempcommand[i] = localpath;
				} else if (CurlConfig.isRemoteTag(tempcommand[i])) {
					tempcommand[i] = cacheHttpUrl;
				}
				cmd.add(tempcommand[i]);
			}
			finalcommand = (String[]) cmd.toArray(new String[cmd.size()]);
		} else {
			// Without a template, the curl binary path comes from a system property, with
			// /system/bin/curl as the default. This command tells curl to retry up to three times.
			finalcommand = new String[]{System.getProperty("huawei.curl.path", "/system/bin/curl"), "-s", "-S",
					"--retry","3", "--retry-max-time", "10", "--retry-delay", "2",
					"--create-dir", "-o", localpath, cacheHttpUrl};
		}

		Process proc = null;
		Runtime rt = Runtime.getRuntime();
		int exitInt = -1;
		try {
			proc = rt.exec(finalcommand);
			CloudLog.debugTag("CurlDownload", "EXE:" + finalcommand[0] + " data:" + cacheHttpUrl + " - localpath:" + localpath + " proc:" + proc);

			InputStream in = proc.getInputStream();
			InputStream error = proc.getErrorStream();
			// Reading the output streams on another thread keeps curl from stalling on a full pipe
			// while this thread waits.
			ProcessOutputReader redin = new ProcessOutputReader(this, error, in);
			redin.start();
			exitInt = proc.waitFor();
			CloudLog.debugTag("CurlDownload", "EXE:"+ finalcommand[0] + " exit:"
					+ exitInt + " - localpath:" +localpath);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		DownloadCallback callback = getCallback();
		// If exec or waitFor throws, exitInt stays -1. That value and any code of 25 or above all
		// become index 25 (for example, exit 28 becomes 25), so no higher index is used.
		if (exitInt < 0 || exitInt >= 25) {
			exitInt = 25; // unknown or missing exit codes share the last entry
		}
		CurlError err = CurlError.values()[exitInt];
		switch(err) {
			// Only this case counts as success. The local path is written into the media info as
			// both the thumb URL and the file name before the callback.
			case CURLE_OK: {
				if (callback != null) {
					mediaInfo.setThumbUrl(localpath);
					mediaInfo.setFileName(localpath);
					callback.onDownloadResult(0, 2, mediaInfo, mediaInfo.isSelected());
				}
				break;
			}
			default: {
				if (callback != null) {
					callback.onDownloadResult(1, 4, mediaInfo, mediaInfo.isSelected());
				}
				break;
			}
		}
		CloudLog.infoTag("CurlDownload", "nativeCSDownload ");
		// The base class run shown does nothing.
		super.run();
	}
}
