package com.huawei.android.ttshare.cloud.album;

/**
 * Attaches an upload listener to the grid adapter after items are posted.
 */
class PostItemsRunnable implements Runnable {
	final CloudPhotoFragment fragment;

	PostItemsRunnable(CloudPhotoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// gridAdapter must already be non-null when this runs, or it throws.
		fragment.gridAdapter
				.setCloudService(new GridUploadListener(this));
	}
}
