/*
 * Dialog click listener that resends the stored request with the same reply message through the
 * activity, which gives a retry from an error dialog.
 */
package com.huawei.cloudservice.sdk.accountagent.facade;

import android.content.DialogInterface;
import android.os.Message;

import com.huawei.cloudservice.sdk.accountagent.biz.http.HttpRequset;

class SubOnClickListener implements DialogInterface.OnClickListener {
	private HttpRequset mHttpRequset;
	private Message mMessage;
	final BaseActivity activity;
	public SubOnClickListener(BaseActivity activity,HttpRequset httpRequset, Message message) {
		this.activity = activity;
		mHttpRequset = httpRequset;
		mMessage = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Each click sends a new asynchronous request.
		activity.sendRequestAsyn(mHttpRequset, mMessage);
	}
}
