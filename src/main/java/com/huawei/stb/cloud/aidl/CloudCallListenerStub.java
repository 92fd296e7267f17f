/*
 * Binder base class for a client's listener: subclasses implement the callbacks, and incoming
 * transactions are unpacked here and dispatched to them. asInterface hands back the local object
 * when the binder lives in this process, and otherwise wraps the binder in CloudCallListenerProxy.
 * Each numbered transaction checks the interface token, reads arguments in the order the sender
 * wrote them, calls one callback and writes an empty no-exception reply.
 */
package com.huawei.stb.cloud.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CloudCallListenerStub extends Binder implements CloudCallListener {

	public CloudCallListenerStub() {
		// Registering the descriptor is what lets queryLocalInterface return this object to
		// callers in the same process.
		attachInterface(this, "com.huawei.stb.cloud.aidl.ICloudCallListener");
	}

	/**
	 * A null binder gives null. A same-process object is returned directly, so its calls skip
	 * parcel marshalling.
	 */
	public static CloudCallListener asInterface(IBinder binder) {
		CloudCallListener listener = null;
		IInterface localInterface;
		if (binder == null){
			listener = null;
		}
		else{
			localInterface = binder.queryLocalInterface("com.huawei.stb.cloud.aidl.ICloudCallListener");
			if ((localInterface == null) || (!(localInterface instanceof CloudCallListener)))
				listener = new CloudCallListenerProxy(binder);
			else {
				listener = (CloudCallListener) localInterface;
			}
		}
		return listener;
	}

	public IBinder asBinder() {
		return this;
	}
	
	/**
	 * Codes run 1 onError, 2 onProgress, 3 onComplete, 4 onMessage, 5 onStart, 6 onCode, 7
	 * onState, 8 onCancel, 9 onMediaReceived, 10 onPause, 11 onResume and 12 onNotify. Any other
	 * code goes to Binder.onTransact, and its result is returned.
	 */
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		boolean handled = true;
		switch (code) {
		case 12:
			// enforceInterface throws when the caller's token does not match the descriptor, so no
			// callback runs for a foreign interface.
			data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudCallListener");
			onNotify(data.readInt(), data.readString(), data.readInt());
			reply.writeNoException();
			break;
		case 1:
			data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudCallListener");
			onError(data.readInt(), data.readString());
			reply.writeNoException();
			break;
		case 2:
			data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudCallListener");
			onProgress(data.readString(), data.readInt());
			reply.writeNoException();
			break;
		case 3:
			data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudCallListener");
			onComplete(data.readString(), data.readInt());
			reply.writeNoException();
			break;
		case 4:
			data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudCallListener");
			onMessage(data.readString(), data.readString());
			reply.writeNoException();
			break;
		case 5:
			data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudCallListener");
			onStart(data.readString(), data.readInt());
			reply.writeNoException();
			break;
		case 6:
			data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudCallListener");
			onCode(data.readInt(), data.readInt(), data.readString());
			reply.writeNoException();
			break;
		case 7:
			data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudCallListener");
			onState(data.readInt());
			reply.writeNoException();
			break;
		case 8:
			data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudCallListener");
			onCancel(data.readInt());
			reply.writeNoException();
			break;
		case 9:
			data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudCallListener");
			MediaInfo info;
			// A leading int of 0 marks a null MediaInfo. Otherwise the object's fields follow, and
			// the favourite flag is read after them as an int.
			if (data.readInt() != 0) 
				info = MediaInfo.CREATOR.createFromParcel(data);
			else
				info = null;

			onMediaReceived(info, data.readInt() != 0);
			reply.writeNoException();
			break;
		case 10:
			data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudCallListener");
			onPause(data.readString(), data.readInt());
			reply.writeNoException();
			break;
		case 11:
			data.enforceInterface("com.huawei.stb.cloud.aidl.ICloudCallListener");
			onResume(data.readString(), data.readInt());
			reply.writeNoException();
			break;
		// IBinder.INTERFACE_TRANSACTION answers a descriptor query and skips
		// enforceInterface, because that query carries no descriptor.
		case INTERFACE_TRANSACTION:
			reply.writeString("com.huawei.stb.cloud.aidl.ICloudCallListener");
			handled = true;
			break;
		default:
			handled = super.onTransact(code, data, reply, flags);
		}
		return handled;
	}
}
