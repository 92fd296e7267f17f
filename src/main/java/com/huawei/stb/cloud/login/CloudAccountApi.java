package com.huawei.stb.cloud.login;

import android.content.Context;

import com.huawei.stb.cloud.aidl.CloudCallListener;

/**
 * Account operations for a cloud product. Every method returns void, so outcomes reach the
 * listener given to setListener.
 */
public abstract interface CloudAccountApi {
	public abstract void confirmVerifyCode(String paramString1, String paramString2, String paramString3, int paramInt);

	public abstract void login(int paramInt1, String paramString1, String paramString2, int paramInt2);

	public abstract void logout(int paramInt, String paramString);

	public abstract void register(String paramString, int paramInt, boolean paramBoolean);

	public abstract void setContext(Context paramContext);

	public abstract void setListener(CloudCallListener paramCloudCallListener);
}
