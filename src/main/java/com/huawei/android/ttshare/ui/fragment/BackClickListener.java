/*
 * Click listener that sends any click on its view to the folder music list activity's back
 * handling.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	BackClickListener(FolderMusicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}

	final FolderMusicListActivity activity;
}
