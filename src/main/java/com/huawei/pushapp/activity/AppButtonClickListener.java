/*
 * Handles clicks on each row's main button and cancel button, finding the row by the position the
 * adapter stored in the view's tag. The main button's action follows the app's entry in
 * installStates. No entry starts a status check, true starts an uninstall, and false marks the row
 * busy, resets its progress and starts the upload task. The cancel button starts a cancel task for
 * the row.
 */
package com.huawei.pushapp.activity;

import android.view.View;
import android.widget.Toast;

import com.huawei.pushapp.IdRes;
import com.huawei.pushapp.StringRes;
import com.huawei.pushapp.model.AppInfo;
import com.huawei.pushapp.model.ProgressInfo;

class AppButtonClickListener implements View.OnClickListener {
	final AppListController controller;

	AppButtonClickListener(AppListController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View buttonView) {
		int id = buttonView.getId();
		if (id == IdRes.app_install) {

			// Stops with a no-device toast when the client still holds its start host, or when the
			// box is not connected while the screen is shown.
			if (controller.client.getHost() == "127.0.0.1" || (!controller.deviceManager.isConnected() && controller.visible)) {
				Toast.makeText(controller.activity, StringRes.app_network_error_no_device, Toast.LENGTH_SHORT).show();
				return;
			}
			int target = ((Integer) buttonView.getTag()).intValue();
			Boolean installed = (Boolean) controller.installStates.get((controller.apps.get(target).getPackageName()));

			if (installed == null) {
				new VerifyInstallTask(controller, target)
						.execute(new Void[0]);
			} else {
				if (installed.booleanValue()) {
					new UninstallTask(controller, target)
							.execute(new Void[0]);
				} else {
					controller.setInstalling(target, true);
					ProgressInfo state = controller.appStates
							.get(target);
					state.setProgress(0);
					state.setStatus(0);
					new UploadUrlTask(controller, target)
							.execute(new Void[0]);
				}
			}
		} else if (id == IdRes.app_download_cancel_button) {
			int target = ((Integer) buttonView.getTag()).intValue();
			new CancelDownloadTask(controller, target)
					.execute(new Void[0]);
		}

	}
}
