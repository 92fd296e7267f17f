/*
 * Asks the box to cancel an app's action off the main thread, then queries its status at once so
 * the row shows what the box reports. Before the request, the row is marked busy and its pending
 * query is dropped. The result is not checked, so a network error also leads to the follow-up
 * query.
 */
package com.huawei.pushapp.activity;

import android.os.AsyncTask;

import com.huawei.common.library.log.Logger;
import com.huawei.pushapp.model.AppInfo;

import java.io.IOException;

class CancelDownloadTask extends AsyncTask<Void, Void, Boolean> {
	final AppListController controller;
	private int position;

	public CancelDownloadTask(AppListController controller, int position) {
		super();
		this.controller = controller;
		this.position = position;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		boolean result;
		try {
			controller.client.cancelAction((controller.apps
					.get(position).getPackageName()));
			Logger.debug("PushAppClient.App.PushAppClientEvent",
					(controller.apps.get(position)
							.getPackageName()) + " download canceled.");

			result = true;
		} catch (IOException e) {
			e.printStackTrace();
			Logger.error("PushAppClient.App.PushAppClientEvent",
					(controller.apps.get(position)
							.getPackageName()) + " download cancel network error.");
			result = false;
		}
		return Boolean.valueOf(result);
	}

	@Override
	protected void onPreExecute() {
		controller.handler.removeMessages(16,
				Integer.valueOf(position));
		controller.setInstalling(position, true);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		controller.scheduleQuery(position, 0);
	}
}
