/*
 * Runs on its own thread to invalidate the cached account info after the account agent package is
 * added or removed, and logs any exception under the receiver's tag.
 */
package com.huawei.cloudservice.sdk.accountagent.biz.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.cloudservice.sdk.accountagent.util.Util;

class PackageReceiverThread extends Thread{

	Context context = null;
	Intent intent = null;
	final AddAndRemovedPackageReceiver receiver;
	public PackageReceiverThread(AddAndRemovedPackageReceiver receiver, Context context, Intent intent) {
		super();
		this.receiver = receiver;
		this.context = context;
		this.intent = intent;
	}
	@Override
	public void run() {
		try{
			String action = intent.getAction();
			// The added and removed actions invalidate in the same way, and any other action does
			// nothing.
			if(Intent.ACTION_PACKAGE_ADDED.equals(action)){
				Util.invalidateAccountInfo(context);
			}else if(Intent.ACTION_PACKAGE_REMOVED.equals(action)){
				Util.invalidateAccountInfo(context);
			}
		}catch(Exception e){
			Log.e(AddAndRemovedPackageReceiver.LOG_TAG, "mPackageReceiver,RuntimeException=" + e.toString(), e);
		}
	}
}
