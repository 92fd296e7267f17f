/*
 * Host activity that builds a RemoteControllerActivity and forwards lifecycle, key and
 * activity-result callbacks to it. onCreate reads the "is_multiscreen_client" extra (false if
 * absent), creates the controller, calls initView and only then uses its root view as content.
 */
package com.huawei.remote.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

public class RemoteClientActivity extends FragmentActivity {

	private RemoteControllerActivity controller;

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The controller exists only once onCreate has run, and every forwarded callback relies on
		// that.
		controller.onActivityResult2(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isMultiscreen = getIntent().getBooleanExtra("is_multiscreen_client", false);
		controller = new RemoteControllerActivity(this, isMultiscreen);
		this.controller.initView();
		this.setContentView(this.controller.getRootView());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		controller.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The controller alone decides, and its return value is used as it is. This method does
		// not call super.onKeyDown, so default Back handling happens only if the controller
		// provides it.
		return controller.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		controller.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		controller.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		controller.onStop();
	}

}
