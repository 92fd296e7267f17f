/*
 * Account operations delegated by product code. Failures come back through the listener given to
 * setListener, not as return values. The listener must therefore be set before any call whose
 * errors the caller needs, and CloudAccountManager.register also refuses to run until setContext
 * has been called.
 */
package com.huawei.stb.cloud.login;

import android.content.Context;

import com.huawei.stb.cloud.aidl.CloudCallListener;

public abstract interface CloudAccountApi {
	public abstract void confirmVerifyCode(String accountName, String password, String verifyCode, int productType);

	public abstract void login(int loginType, String account, String password, int productType);

	public abstract void logout(int productType, String account);

	public abstract void register(String account, int productType, boolean flag);

	public abstract void setContext(Context context);

	public abstract void setListener(CloudCallListener listener);
}
