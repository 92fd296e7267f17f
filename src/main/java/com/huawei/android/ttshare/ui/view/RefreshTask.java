package com.huawei.android.ttshare.ui.view;

import android.os.AsyncTask;

/**
 * Released past the threshold: moves the footer to fully shown, runs the refresh listener in the
 * background, then hides the footer again.
 */
class RefreshTask extends AsyncTask<Void, Integer, Void> {

	final PullToRefreshView owner;

	RefreshTask(PullToRefreshView owner) {
		this.owner = owner;
	}

	@Override
	protected Void doInBackground(Void... params) {
		int topMargin = owner.footerLayoutParams.topMargin;
		while (topMargin > 0) {
			topMargin = Math.max(0, topMargin - 20);
			publishProgress(topMargin);
			owner.sleepQuietly(10);
		}
		owner.currentStatus = 2;
		owner.refreshState = 2;
		publishProgress(0);
		if (owner.refreshListener != null) {
			owner.refreshListener.onRefresh();
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		owner.updateFooter();
		owner.footerLayoutParams.topMargin = values[0];
		owner.footerView.setLayoutParams(owner.footerLayoutParams);
	}

	@Override
	protected void onPostExecute(Void result) {
		owner.refreshState = 3;
		new CancelRefreshTask(owner).execute(new Void[0]);
	}
}
