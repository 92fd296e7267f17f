/*
 * Turns each listener callback into one synchronous Binder transaction: begin opens a parcel with
 * the interface token, the method writes its arguments, and call sends it under a fixed code from
 * 1 to 12 and then checks the reply for a remote exception. The reply carries no data, so every
 * method returns nothing.
 */
package com.huawei.stb.cloud.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calling side of CloudCallListener for a listener in another process. Each method writes its
 * arguments in the order CloudCallListenerStub.onTransact reads them for the same code.
 */
final class CloudCallListenerProxy implements CloudCallListener {
	/**
	 * Written as the interface token at the head of every request, so it has to match the
	 * receiving side's descriptor.
	 */
	private static final String DESCRIPTOR = "com.huawei.stb.cloud.aidl.ICloudCallListener";
	private final IBinder remote;

	CloudCallListenerProxy(IBinder binder) {
		this.remote = binder;
	}

	public IBinder asBinder() {
		return this.remote;
	}

	/**
	 * Takes ownership of data: both parcels are recycled in finally, even when transact or
	 * readException throws, so callers must not touch data afterwards.
	 */
	private void call(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			// Flag 0 makes the call two-way, so it blocks until the remote side returns.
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

	public void onError(int code, String info) throws RemoteException {
		Parcel data = begin();
		data.writeInt(code);
		data.writeString(info);
		call(1, data);
	}

	public void onProgress(String account, int percentage) throws RemoteException {
		Parcel data = begin();
		data.writeString(account);
		data.writeInt(percentage);
		call(2, data);
	}

	public void onComplete(String account, int cause) throws RemoteException {
		Parcel data = begin();
		data.writeString(account);
		data.writeInt(cause);
		call(3, data);
	}

	public void onMessage(String code, String account) throws RemoteException {
		Parcel data = begin();
		data.writeString(code);
		data.writeString(account);
		call(4, data);
	}

	public void onStart(String account, int cause) throws RemoteException {
		Parcel data = begin();
		data.writeString(account);
		data.writeInt(cause);
		call(5, data);
	}

	public void onCode(int code, int extra, String info) throws RemoteException {
		Parcel data = begin();
		data.writeInt(code);
		data.writeInt(extra);
		data.writeString(info);
		call(6, data);
	}

	public void onState(int state) throws RemoteException {
		Parcel data = begin();
		data.writeInt(state);
		call(7, data);
	}

	public void onCancel(int mode) throws RemoteException {
		Parcel data = begin();
		data.writeInt(mode);
		call(8, data);
	}

	public void onMediaReceived(MediaInfo info, boolean isFavorite) throws RemoteException {
		Parcel data = begin();
		// A leading 1 or 0 tells the reader whether MediaInfo fields follow, so a null info is
		// sent as just the 0 marker.
		if (info != null) {
			data.writeInt(1);
			info.writeToParcel(data, 0);
		} else {
			data.writeInt(0);
		}
		// Booleans travel as ints, 1 for true and 0 for false.
		data.writeInt(isFavorite ? 1 : 0);
		call(9, data);
	}

	public void onPause(String account, int action) throws RemoteException {
		Parcel data = begin();
		data.writeString(account);
		data.writeInt(action);
		call(10, data);
	}

	public void onResume(String account, int action) throws RemoteException {
		Parcel data = begin();
		data.writeString(account);
		data.writeInt(action);
		call(11, data);
	}

	public void onNotify(int mode, String message, int cause) throws RemoteException {
		Parcel data = begin();
		data.writeInt(mode);
		data.writeString(message);
		data.writeInt(cause);
		call(12, data);
	}
}
