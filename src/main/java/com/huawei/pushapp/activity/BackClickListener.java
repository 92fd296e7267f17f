/*
 * Sends the title-bar back button through the same two-press exit as the back key.
 */
package com.huawei.pushapp.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final AppListController controller;

	BackClickListener(AppListController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View view) {
		controller.exitApp(true);
	}
}
