package com.huawei.android.ttshare.cloud.album;

import android.view.View;

/**
 * Starts the upload when the cloud button is clicked.
 */
class CloudButtonClickListener implements View.OnClickListener {
	/**
	 * Clicking delegates to the fragment, which checks login before uploading.
	 */
	final CloudPhotoFragment fragment;

	CloudButtonClickListener(CloudPhotoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.startUpload();
	}
}
