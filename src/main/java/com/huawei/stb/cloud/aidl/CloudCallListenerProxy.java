package com.huawei.stb.cloud.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calling side of CloudCallListener for a listener in another process. Each method writes its
 * arguments in the order CloudCallListenerStub.onTransact reads them for the same code.
 */
final class CloudCallListenerProxy implements CloudCallListener {
	private static final String DESCRIPTOR = "com.huawei.stb.cloud.aidl.ICloudCallListener";
	private final IBinder remote;

	CloudCallListenerProxy(IBinder paramIBinder) {
		this.remote = paramIBinder;
	}

	public IBinder asBinder() {
		return this.remote;
	}

	private void call(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			this.remote.transact(code, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	private Parcel begin() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(DESCRIPTOR);
		return data;
	}

	public void onError(int paramInt, String paramString) throws RemoteException {
		Parcel data = begin();
		data.writeInt(paramInt);
		data.writeString(paramString);
		call(1, data);
	}

	public void onProgress(String paramString, int paramInt) throws RemoteException {
		Parcel data = begin();
		data.writeString(paramString);
		data.writeInt(paramInt);
		call(2, data);
	}

	public void onComplete(String paramString, int paramInt) throws RemoteException {
		Parcel data = begin();
		data.writeString(paramString);
		data.writeInt(paramInt);
		call(3, data);
	}

	public void onMessage(String paramString1, String paramString2) throws RemoteException {
		Parcel data = begin();
		data.writeString(paramString1);
		data.writeString(paramString2);
		call(4, data);
	}

	public void onStart(String paramString, int paramInt) throws RemoteException {
		Parcel data = begin();
		data.writeString(paramString);
		data.writeInt(paramInt);
		call(5, data);
	}

	public void onCode(int paramInt1, int paramInt2, String paramString) throws RemoteException {
		Parcel data = begin();
		data.writeInt(paramInt1);
		data.writeInt(paramInt2);
		data.writeString(paramString);
		call(6, data);
	}

	public void onState(int paramInt) throws RemoteException {
		Parcel data = begin();
		data.writeInt(paramInt);
		call(7, data);
	}

	public void onCancel(int paramInt) throws RemoteException {
		Parcel data = begin();
		data.writeInt(paramInt);
		call(8, data);
	}

	public void onMediaReceived(MediaInfo paramMediaInfo, boolean paramBoolean) throws RemoteException {
		Parcel data = begin();
		if (paramMediaInfo != null) {
			data.writeInt(1);
			paramMediaInfo.writeToParcel(data, 0);
		} else {
			data.writeInt(0);
		}
		data.writeInt(paramBoolean ? 1 : 0);
		call(9, data);
	}

	public void onPause(String paramString, int paramInt) throws RemoteException {
		Parcel data = begin();
		data.writeString(paramString);
		data.writeInt(paramInt);
		call(10, data);
	}

	public void onResume(String paramString, int paramInt) throws RemoteException {
		Parcel data = begin();
		data.writeString(paramString);
		data.writeInt(paramInt);
		call(11, data);
	}

	public void onNotify(int paramInt1, String paramString, int paramInt2) throws RemoteException {
		Parcel data = begin();
		data.writeInt(paramInt1);
		data.writeString(paramString);
		data.writeInt(paramInt2);
		call(12, data);
	}
}
