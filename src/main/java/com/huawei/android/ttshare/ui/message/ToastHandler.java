/*
 * Shows login and upload error toasts on the thread whose Looper this handler uses. Each message
 * code chooses a string resource that is shown for a long duration, and unknown codes do nothing.
 */
package com.huawei.android.ttshare.ui.message;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.huawei.android.ttshare.AppStringResourceIds;

/**
 * The Class ToastHandler.
 */
public class ToastHandler extends Handler {
	
	/** The context. */
	private Context context;
	
	/**
	 * Instantiates a new toast handler.
	 *
	 * @param context the context
	 */
	public ToastHandler(Context context) {
		// The no-argument Handler constructor binds to the Looper of the creating thread, which
		// must have one.
		super();
		this.context = context;
	}

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Codes 111, 222, 333 and 4444 resolve their text through getResources().getString.
		switch (msg.what) {
		/**帐号不存在*/
		case 111:
			Toast.makeText(context,context.getResources().getString(AppStringResourceIds.no_account_exist), Toast.LENGTH_LONG).show();
			break;
		/**密码错误*/
		case 222:
			Toast.makeText(context, context.getResources().getString(AppStringResourceIds.password_error), Toast.LENGTH_LONG).show();
			break;
		/**网络异常*/
		case 333:
			Toast.makeText(context, context.getResources().getString(AppStringResourceIds.login_network_error), Toast.LENGTH_LONG).show();
			break;
		/**登录失败*/
		case 4444:
			Toast.makeText(context, context.getResources().getString(AppStringResourceIds.login_failur), Toast.LENGTH_LONG).show();
			break;
		case 65552:
			// This overload of makeText takes a resource id and resolves it itself; codes 65552
			// and 65553 show the same message.
			Toast.makeText(context, AppStringResourceIds.upload_cancel_failure, Toast.LENGTH_LONG).show();
			break;
		case 65553:
			Toast.makeText(context, AppStringResourceIds.upload_cancel_failure, Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
}
