/*
 * Base thread for download tasks: it stores a callback and returns neutral defaults that
 * subclasses such as CurlDownloader override, and its run does nothing.
 */
package com.huawei.stb.cloud.download;

import com.huawei.stb.cloud.aidl.MediaInfo;

public class DownloadTask extends Thread {
	public DownloadCallback callback;

	public int getStatus() {
		return 0;
	}

	public void setCallback(DownloadCallback cb) {
		this.callback = cb;
	}

	public MediaInfo getMediaInfo() {
		return null;
	}

	public void reset() {
		
	}

	public int getProgress() {
		return 0;
	}

	public DownloadCallback getCallback() {
		return callback;
	}

	@Override
	public void run() {
		
	}

	public String getLocalPath() {
		return null;
	}
}
