/*
 * Listens for package broadcasts, but only when the account agent is in use. When the changed
 * package is com.huawei.accountagent, it hands the intent to PackageReceiverThread so the work
 * runs off the receiver callback.
 */
package com.huawei.cloudservice.sdk.accountagent.biz.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.cloudservice.CloudAccount;

public class AddAndRemovedPackageReceiver extends BroadcastReceiver{
    static final String LOG_TAG = "AddAndRemovedPackageReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {

		if (!CloudAccount.checkIsUseAccountAgent(context)) {
			return;
		}

		try{
			final String action = intent.getAction();
			Log.d(LOG_TAG, "PackageReceiver:onReceive(action: " + action + " myPkgName:" + context.getPackageName() + ")");

			// The package name is the scheme-specific part of the intent data URI. A missing data
			// URI throws here, and the catch below logs it.
			String packageName = (intent.getData()).getSchemeSpecificPart();
			Log.v(LOG_TAG, "packageName=" + packageName + " action=" + action);
			if("com.huawei.accountagent".equals(packageName)){

				new PackageReceiverThread(this, context, intent).start();
			}
		}catch(RuntimeException e){
			Log.e(LOG_TAG, "mPackageReceiver,RuntimeException=" + e.toString(), e);
		}
	}
}
