/*
 * Receives callbacks from the cloud service, where it is registered on each bind as
 * CloudServiceSdk.cloudCallback, and forwards each one to the app's ServiceCallback in
 * CloudServiceSdk.callback. Several methods choose the target by whether the account string is
 * null. A null account reports only the number through onResult, while a named account goes to a
 * per-account method. Methods with empty bodies drop their event.
 */
package com.huawei.stb.cloud;

import com.huawei.stb.cloud.aidl.CloudCallListenerStub;
import com.huawei.stb.cloud.aidl.MediaInfo;
import com.huawei.stb.cloud.util.CloudLog;

final class CloudCallbackImpl extends CloudCallListenerStub {
	@Override
	public void onCode(int iCode, int iAction, String strAccount) {
		// The check is needed because callback stays null until registerCallBack has been called.
		if (CloudServiceSdk.callback != null)
			CloudServiceSdk.callback.onError(iCode, iAction, strAccount);
	}

	@Override
	public void onCancel(int iMode) {
		CloudLog.debugTag("CloudServiceSdkInterface", "onNextRequest mode ==" + iMode);
		synchronized (CloudServiceSdk.class) {
			switch (iMode) {
			default:
				break;
			}
		}
	}

	@Override
	public void onComplete(String strAccount, int iCause) {
	}

	@Override
	public void onProgress(String strAccount, int iPercentage) {
		// Example: onProgress(null, 40) reaches callback.onResult(40), while onProgress("a", 40)
		// reaches callback.onUpdate("a", 40).
		if (null == strAccount) {
			CloudLog.debugTag("CloudServiceSdkInterface", "onLoginComplete has got null strAccount !");
			// This call only makes sure the singleton exists; its result is unused because
			// callback is a static field.
			CloudServiceSdk.getInstance();
			CloudServiceSdk.callback.onResult(iPercentage);
		} else{
			CloudServiceSdk.getInstance();
			CloudServiceSdk.callback.onUpdate(strAccount, iPercentage);
			CloudLog.debugTag("CloudServiceSdkInterface", "onLoginComplete has got strAccount !");
		}
	}

	@Override
	public void onStart(String strAccount, int iCause) {
	}

	@Override
	public void onMediaReceived(MediaInfo info, boolean isFavorite) {
	}

	@Override
	public void onError(int iCause, String strAccount) {
		CloudLog.debugTag("CloudServiceSdkInterface", "onLoginComplete has got null strAccount !");
		CloudServiceSdk.getInstance();
		// Only the cause is reported through onResult; strAccount is ignored.
		CloudServiceSdk.callback.onResult(iCause);
	}

	@Override
	public void onMessage(String strCode, String strAccount) {

	}

	@Override
	public void onState(int iState) {
		CloudLog.debugTag("CloudServiceSdkInterface", "onDeleteFinished");
		
		if (CloudServiceSdk.callback != null)
			CloudServiceSdk.callback.onStatus(iState);
		// After forwarding the state, onCancel(2) runs; its switch has only a default branch, so
		// it just logs under the class lock.
		onCancel(2);

	}

	@Override
	public void onPause(String strAccount, int iAction) {
		if (null == strAccount) {
			CloudLog.debugTag("CloudServiceSdkInterface", "onGetRegVerifyCodeCompleted has got null strAccount !");
			CloudServiceSdk.getInstance();
			CloudServiceSdk.callback.onResult(iAction);
		} else {
			CloudServiceSdk.getInstance();
			CloudServiceSdk.callback.onNotify(strAccount, iAction);
			CloudLog.debugTag("CloudServiceSdkInterface", "onGetRegVerifyCodeCompleted has got strAccount !");
		}

	}

	@Override
	public void onResume(String strAccount, int iAction) {
		if (null == strAccount) {
			CloudLog.debugTag("CloudServiceSdkInterface", "onRegisterCompleted has got null strAccount !");
			CloudServiceSdk.getInstance();
			CloudServiceSdk.callback.onResult(iAction);
		} else {
			CloudServiceSdk.getInstance();
			// A named account is forwarded to the callback's onProgress, not onUpdate as in the
			// onProgress method above.
			CloudServiceSdk.callback.onProgress(strAccount, iAction);
			CloudLog.debugTag("CloudServiceSdkInterface", "onRegisterCompleted has got strAccount !");
		}

	}

	@Override
	public void onNotify(int iMode, String strMessage, int iCause) {
		if (CloudServiceSdk.callback != null)
			CloudServiceSdk.callback.onFinished(iMode, strMessage, iCause);
	}
}
