/*
 * Declares the callbacks a client receives across a binder about account, transfer and media
 * events. Every method can throw RemoteException when the other process is gone.
 * CloudCallListenerStub maps transaction codes 1 to 12 onto these methods.
 */
package com.huawei.stb.cloud.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface CloudCallListener extends IInterface {

	public abstract void onCancel(int mode) throws RemoteException;

	public abstract void onCode(int code, int extra, String info) throws RemoteException;

	public abstract void onComplete(String account, int cause) throws RemoteException;

	public abstract void onError(int code, String info) throws RemoteException;

	/**
	 * info can arrive null when the sender marks it absent; isFavorite crosses the binder as an
	 * int.
	 */
	public abstract void onMediaReceived(MediaInfo info, boolean isFavorite) throws RemoteException;

	public abstract void onMessage(String code, String account) throws RemoteException;

	public abstract void onNotify(int mode, String message, int cause) throws RemoteException;

	public abstract void onPause(String account, int action) throws RemoteException;

	public abstract void onProgress(String account, int percentage) throws RemoteException;

	public abstract void onResume(String account, int action) throws RemoteException;

	public abstract void onStart(String account, int cause) throws RemoteException;

	public abstract void onState(int state) throws RemoteException;
}
