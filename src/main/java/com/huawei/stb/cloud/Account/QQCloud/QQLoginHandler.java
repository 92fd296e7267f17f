/*
 * Maps message codes to actions on the login activity: 1 asks the product group for status, 0
 * starts a login with no account info, and 100000 clears the shared instance and finishes the
 * activity. Other codes do nothing.
 */
package com.huawei.stb.cloud.Account.QQCloud;

import android.os.Handler;
import android.os.Message;

import com.huawei.stb.cloud.Account.CloudAccountInfo;

class QQLoginHandler extends Handler
{
		final QQLoginActivity activity;
		
	QQLoginHandler(QQLoginActivity loginActivity)
	{
		activity = loginActivity;
	}

	@Override
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
			case 1:
				activity.getProductGroup().onStatus((String) null, 0);
				return;
			case 100000:
				QQLoginActivity.instance = null;
				activity.finish();
				return;
			case 0:
				activity.getProductGroup().login((CloudAccountInfo) null);
				return;
		}
	}
	}
