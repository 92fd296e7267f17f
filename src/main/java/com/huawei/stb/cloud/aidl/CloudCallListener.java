package com.huawei.stb.cloud.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callbacks from the cloud service. CloudCallListenerStub maps binder codes 1 to 12 to these
 * methods, for example 1 to onError, 9 to onMediaReceived and 12 to onNotify. Each call can throw
 * RemoteException when the binder call fails.
 */
public abstract interface CloudCallListener extends IInterface {

	public abstract void onCancel(int paramInt) throws RemoteException;

	public abstract void onCode(int paramInt1, int paramInt2, String paramString) throws RemoteException;

	public abstract void onComplete(String paramString, int paramInt) throws RemoteException;

	public abstract void onError(int paramInt, String paramString) throws RemoteException;

	public abstract void onMediaReceived(MediaInfo paramMediaInfo, boolean paramBoolean) throws RemoteException;

	public abstract void onMessage(String paramString1, String paramString2) throws RemoteException;

	public abstract void onNotify(int paramInt1, String paramString, int paramInt2) throws RemoteException;

	public abstract void onPause(String paramString, int paramInt) throws RemoteException;

	public abstract void onProgress(String paramString, int paramInt) throws RemoteException;

	public abstract void onResume(String paramString, int paramInt) throws RemoteException;

	public abstract void onStart(String paramString, int paramInt) throws RemoteException;

	public abstract void onState(int paramInt) throws RemoteException;
}
