/*
 * Polls the box for one app's install status and turns the reply into row state. In the background
 * it fetches the app size if it is still zero, then reads a map of three strings. On the main
 * thread it updates appStates, installStates and installingFlags. An installing reply reschedules
 * the poll after 1 s, other replies stop it, and a null reply, which an IOException also gives,
 * starts the 10 s timeout.
 */
package com.huawei.pushapp.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.huawei.common.library.log.Logger;
import com.huawei.pushapp.StringRes;
import com.huawei.pushapp.model.AppInfo;
import com.huawei.pushapp.model.ProgressInfo;

import java.io.IOException;
import java.util.Map;

class QueryStatusTask extends AsyncTask<Void, Void, Map> {
	final AppListController controller;
	private int position;

	public QueryStatusTask(AppListController controller, int position) {
		super();
		this.controller = controller;
		this.position = position;
		Logger.debug("PushAppClient.App.PushAppClientEvent", (controller.apps
				.get(this.position).getPackageName())
				+ "+target===> " + position);
	}

	@Override
	protected Map doInBackground(Void... params) {
		Map result = null;
		AppInfo info = controller.apps.get(position);
		if (info.getSize() == 0) {
			controller.client.fetchSize(info);
		}

		try {
			result = controller.client.getActionStatus(info.getPackageName());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPreExecute() {
		// Drops a queued query for this row so it does not run in addition to this one.
		controller.handler.removeMessages(16,
				Integer.valueOf(position));
	}

	@Override
	protected void onPostExecute(Map result) {
		ProgressInfo progress = controller.appStates
				.get(position);
		String installStatus;
		String message;
		int errCode;
		if (result != null) {
			// Any reply clears every pending timeout, not just this row's.
			controller.handler.removeMessages(17);
			installStatus = ((String) result.get("installStatus"))
					.toString();
			message = ((String) result
					.get("actionStatus")).toString();
			// actionResult must be an integer string; it is logged as download progress while
			// downloading and checked as an error code otherwise.
			errCode = Integer.parseInt((String) result
					.get("actionResult"));
			Logger.debug("PushAppClient.App.PushAppClientEvent", "query done===>installStatus:"
					+ installStatus + "*actionStatus:" + message + "*mResult:" + errCode);
			if (installStatus.equals("installed")) {
				progress.setProgress(2);
				controller.installStates.put(controller.apps
						.get(position).getPackageName(), Boolean.valueOf(true));

				controller.setInstalling(position, false);
			} else if (installStatus.equals("notInstalled")) {
				// Toasts only on failures. downloadFailed with -33 or installFinished with -4
				// shows the storage message, and any other downloadFailed shows the download
				// error. installCanceled shows the cancel note, and installFinished with any other
				// negative code shows the install error. -1 means no toast.
				int toastMsgId = -1;
				if (message.equals("downloadFailed")) {
					if (errCode == -33) {
						toastMsgId = StringRes.app_install_failed_storage;
					} else {
						toastMsgId = StringRes.app_download_failed;
					}
				} else {
					if (message.equals("installCanceled")) {
						toastMsgId = StringRes.app_install_cancel;
					} else {
						if (message.equals("installFinished")) {
							if (errCode == -4) {
								toastMsgId = StringRes.app_install_failed_storage;
							} else {
								if (errCode < 0) {
									toastMsgId = StringRes.app_install_failed;
								}
							}
						}
					}
				}

				if (toastMsgId > 0 && controller.visible) {
					Toast.makeText(controller.activity, toastMsgId,
							Toast.LENGTH_SHORT).show();
				}

				progress.setProgress(0);
				controller.installStates.put(controller.apps
						.get(position).getPackageName(), Boolean.valueOf(false));

				controller.setInstalling(position, false);

				controller.handler.removeMessages(
						16, Integer.valueOf(position));
			} else if (installStatus.equals("installing")) {
				// Progress 1 shows the arc with errCode as its value. Waiting and installing also
				// mark the row busy, so the spinner shows and cancel hides. Downloading clears
				// busy, so cancel shows.
				progress.setProgress(1);
				progress.setStatus(errCode);
				if ((message.equals("downloadWaiting"))
						|| (message.equals("installing"))) {
					controller.setInstalling(position, true);
				} else if (message.equals("downloading")) {
					controller.setInstalling(position, false);

					Logger.debug("PushAppClient.App.PushAppClientEvent", (controller.apps
							.get(position).getPackageName())
							+ " download progress: " + errCode);
				}

				// Only an installing status reaches here, so polling repeats every second until
				// the box reports something else.
				controller.scheduleQuery(position, 1000);
			}
		} else {
			controller.scheduleTimeout(position);

			Logger.debug("PushAppClient.App.PushAppClientEvent", "query failed===>result:null");
		}
	}
}
