/*
 * Handles the plain bind started by CloudServiceSdk.connect. On connection it stores the proxy on
 * the singleton, where waitForConnection is polling for it, then registers the shared listener and
 * calls removeFriend(null) without logging in. On disconnect it clears the proxy so the next SDK
 * call binds again.
 */
package com.huawei.stb.cloud;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.stb.cloud.aidl.CloudServiceStub;
import com.huawei.stb.cloud.util.CloudLog;

class LoginConnection implements ServiceConnection {
	final CloudServiceSdk sdk;
	
	LoginConnection(CloudServiceSdk sdk) {
		this.sdk = sdk;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		CloudLog.infoTag("CloudServiceSdkInterface", "-----connect service------");
		CloudServiceSdk.getInstance().cloudConnection = CloudServiceStub.asInterface(service);

		// A null proxy leaves cloudConnection unset, so callers waiting in waitForConnection time
		// out.
		if (CloudServiceSdk.getInstance().cloudConnection == null) {
			CloudLog.debugTag("CloudServiceSdkInterface",
					"Error null mICloudConnection !");
			return;
		}

		try {
			CloudServiceSdk.getInstance().cloudConnection.registerListener(CloudServiceSdk.cloudCallback);
			CloudServiceSdk.getInstance().cloudConnection.removeFriend(null);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		CloudLog.debugTag("CloudServiceSdkInterface",
				"Enter in mLoginConnection onServiceDisconnected!");
		CloudServiceSdk.getInstance().cloudConnection = null;
	}
}
