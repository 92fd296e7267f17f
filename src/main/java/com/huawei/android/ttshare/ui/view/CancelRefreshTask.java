/*
 * Runs the footer's closing slide as an AsyncTask. doInBackground works out the margins off the UI
 * thread, onProgressUpdate applies each one to the footer view, and onPostExecute settles on the
 * initial margin.
 */
package com.huawei.android.ttshare.ui.view;

import android.os.AsyncTask;

/**
 * Slides the footer back to hidden (its initial top margin) and resets the pull status.
 */
class CancelRefreshTask extends AsyncTask<Void, Integer, Integer> {

	final PullToRefreshView owner;

	CancelRefreshTask(PullToRefreshView owner) {
		this.owner = owner;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		int topMargin = owner.footerLayoutParams.topMargin;
		// Steps down 20 at a time, clamped so it never passes the initial margin. For example, 50
		// with an initial margin of 0 gives 30, 10, 0. A margin already at or below it publishes
		// nothing.
		while (topMargin > owner.initialTopMargin) {
			topMargin = Math.max(owner.initialTopMargin, topMargin - 20);
			publishProgress(topMargin);
			owner.sleepQuietly(10);
		}
		return owner.initialTopMargin;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		owner.footerLayoutParams.topMargin = values[0];
		owner.footerView.setLayoutParams(owner.footerLayoutParams);
	}

	@Override
	protected void onPostExecute(Integer topMargin) {
		owner.footerLayoutParams.topMargin = topMargin;
		owner.footerView.setLayoutParams(owner.footerLayoutParams);
		owner.currentStatus = 3;
		owner.updateFooter();
	}
}
