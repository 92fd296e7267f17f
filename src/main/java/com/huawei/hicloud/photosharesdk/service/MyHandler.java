/*
 * Runs a camera scan on the handler's thread when a message with what equal to 0 arrives, calling
 * prepareScan before beginScan on a fresh CameraScanner; any other code is ignored.
 */
package com.huawei.hicloud.photosharesdk.service;

import android.os.Handler;
import android.os.Message;

import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.hicloud.photosharesdk.logic.CameraScanner;

class MyHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				CameraScanner mCameraScanner = new CameraScanner();
				mCameraScanner.prepareScan();
				// Perform scanning.
				mCameraScanner.beginScan(ApplicationContext.getContext());
				break;
		}
	}
}
