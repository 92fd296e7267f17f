/*
 * Binds the cloud service for an automatic login. When the binder arrives, it caches the proxy on
 * the shared singleton, registers the shared listener and calls removeFriend(null). It then logs
 * in with the credentials that autoLogin stored in static fields before binding. A disconnect
 * clears the proxy so later calls bind again.
 */
package com.huawei.stb.cloud;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.stb.cloud.aidl.CloudServiceStub;
import com.huawei.stb.cloud.util.CloudLog;

class AutoLoginConnection implements ServiceConnection {
	final CloudServiceSdk sdk;

	AutoLoginConnection(CloudServiceSdk sdk) {
		this.sdk = sdk;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		CloudLog.infoTag("CloudServiceSdkInterface", "-----connect service------");
		CloudServiceSdk.getInstance().cloudConnection = CloudServiceStub.asInterface(service);

		if (CloudServiceSdk.getInstance().cloudConnection == null) {
			CloudLog.debugTag("CloudServiceSdkInterface",
					"Error null mICloudConnection !");
			return;
		}

		try {
			CloudServiceSdk.getInstance().cloudConnection.registerListener(CloudServiceSdk.cloudCallback);
			CloudServiceSdk.getInstance().cloudConnection.removeFriend(null);
			int ret = 0;
			ret = CloudServiceSdk.getInstance().cloudConnection.login(CloudServiceSdk.loginType, CloudServiceSdk.strAccount,
					CloudServiceSdk.strPwd, CloudServiceSdk.productType);
			// A login result of 10 drops the cached proxy, so the next SDK call sees null and
			// binds again.
			if (10 == ret) {
				CloudServiceSdk.getInstance().cloudConnection = null;
			}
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
