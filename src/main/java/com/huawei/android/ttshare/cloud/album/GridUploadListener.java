/*
 * Wraps a PostItemsRunnable as the upload listener passed to the grid adapter.
 */
package com.huawei.android.ttshare.cloud.album;

class GridUploadListener implements UploadListener {
	final PostItemsRunnable runnable;

	GridUploadListener(PostItemsRunnable runnable) {
		this.runnable = runnable;
	}
}
