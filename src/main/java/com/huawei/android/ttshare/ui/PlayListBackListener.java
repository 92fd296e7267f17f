/*
 * Click listener for PlayListActivity that acts as a back press only when the clicked view is the
 * activity's back button; other views are ignored.
 */
package com.huawei.android.ttshare.ui;

import android.view.View;

class PlayListBackListener implements View.OnClickListener {
	final PlayListActivity activity;
	PlayListBackListener(PlayListActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
        if (v == this.activity.backButton) {
            this.activity.onBackPressed();
        }
    }
}
