/*
 * Dispatches the controller's messages on the thread that built the controller. Message 16 starts
 * a status query for the row in arg1, 17 resets that row after a timeout, and 2001 finishes setup
 * once the app list has loaded.
 */
package com.huawei.pushapp.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.huawei.pushapp.StringRes;
import com.huawei.pushapp.model.AppInfo;
import com.huawei.pushapp.model.ProgressInfo;

class AppListHandler extends Handler {
	final AppListController controller;

	AppListHandler(AppListController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 查询安装状态
		case 16:
			new QueryStatusTask(controller, msg.arg1).execute(new Void[0]);
			break;
		// 查询超时
		case 17:
			if (controller.visible) {
				Toast.makeText(controller.activity,
						StringRes.app_network_error_no_device,
						Toast.LENGTH_SHORT).show();
			}
			// The reset marks the app not installed, clears its progress and busy flag, and drops
			// any queued query or timeout for the row.
			controller.installStates.put(
					controller.apps.get(msg.arg1).getPackageName(),
					Boolean.valueOf(false));
			controller.appStates.get(msg.arg1).setProgress(0);
			controller.setInstalling(msg.arg1, false);
			controller.handler.removeMessages(16,
					Integer.valueOf(msg.arg1));
			controller.handler.removeMessages(17,
					Integer.valueOf(msg.arg1));
			break;
		// 应用列表加载完成
		case 2001:
			controller.initStates();
			controller.initInstallFlags();
			controller.appListView.invalidate();
			controller.setupDeviceManager();
			break;
		default:
			break;
		}
	}
}
