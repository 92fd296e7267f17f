package com.huawei.stb.cloud.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side of CloudCallListener. Each transaction is unpacked and passed to the matching
 * method, which a subclass implements.
 */
public abstract class CloudCallListenerStub extends Binder implements CloudCallListener {

	public CloudCallListenerStub() {
		// The descriptor string must be identical in attachInterface, queryLocalInterface,
		// enforceInterface and the descriptor reply. Otherwise local lookup and the caller check
		// both fail.
		attachInterface(this, "com.huawei.stb.cloud.aidl.ICloudCallListener");
	}

	/**
	 * A null binder gives null. A binder from this process returns the listener object itself, so
	 * calls skip parcelling. Any other binder is wrapped in CloudCallListenerProxy.
	 */
	public static CloudCallListener asInterface(IBinder paramIBinder) {
		CloudCallListener localCloudCallListener = null;
		IInterface localIInterface;
		if (paramIBinder == null){
			localCloudCallListener = null;
		}
		else{
			localIInterface = paramIBinder.queryLocalInterface("com.huawei.stb.cloud.aidl.ICloudCallListener");
			if ((localIInterface == null) || (!(localIInterface instanceof CloudCallListener)))
				localCloudCallListener = new CloudCallListenerProxy(paramIBinder);
			else {
				localCloudCallListener = (CloudCallListener) localIInterface;
			}
		}
		return localCloudCallListener;
	}

	public IBinder asBinder() {
		return this;
	}
	
	/**
	 * Arguments are read in the order the caller wrote them. Changing that order on one side only
	 * garbles every later value.
	 */
	public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2) throws RemoteException {
		boolean bool = true;
		switch (paramInt1) {
		case 12:
			// enforceInterface throws SecurityException when the caller's descriptor differs.
			paramParcel1.enforceInterface("com.huawei.stb.cloud.aidl.ICloudCallListener");
			onNotify(paramParcel1.readInt(), paramParcel1.readString(), paramParcel1.readInt());
			paramParcel2.writeNoException();
			break;
		case 1:
			paramParcel1.enforceInterface("com.huawei.stb.cloud.aidl.ICloudCallListener");
			onError(paramParcel1.readInt(), paramParcel1.readString());
			paramParcel2.writeNoException();
			break;
		case 2:
			paramParcel1.enforceInterface("com.huawei.stb.cloud.aidl.ICloudCallListener");
			onProgress(paramParcel1.readString(), paramParcel1.readInt());
			paramParcel2.writeNoException();
			break;
		case 3:
			paramParcel1.enforceInterface("com.huawei.stb.cloud.aidl.ICloudCallListener");
			onComplete(paramParcel1.readString(), paramParcel1.readInt());
			paramParcel2.writeNoException();
			break;
		case 4:
			paramParcel1.enforceInterface("com.huawei.stb.cloud.aidl.ICloudCallListener");
			onMessage(paramParcel1.readString(), paramParcel1.readString());
			paramParcel2.writeNoException();
			break;
		case 5:
			paramParcel1.enforceInterface("com.huawei.stb.cloud.aidl.ICloudCallListener");
			onStart(paramParcel1.readString(), paramParcel1.readInt());
			paramParcel2.writeNoException();
			break;
		case 6:
			paramParcel1.enforceInterface("com.huawei.stb.cloud.aidl.ICloudCallListener");
			onCode(paramParcel1.readInt(), paramParcel1.readInt(), paramParcel1.readString());
			paramParcel2.writeNoException();
			break;
		case 7:
			paramParcel1.enforceInterface("com.huawei.stb.cloud.aidl.ICloudCallListener");
			onState(paramParcel1.readInt());
			paramParcel2.writeNoException();
			break;
		case 8:
			paramParcel1.enforceInterface("com.huawei.stb.cloud.aidl.ICloudCallListener");
			onCancel(paramParcel1.readInt());
			paramParcel2.writeNoException();
			break;
		case 9:
			paramParcel1.enforceInterface("com.huawei.stb.cloud.aidl.ICloudCallListener");
			// A leading int says whether a MediaInfo follows. Nonzero means present, and 0 means
			// null.
			MediaInfo localMediaInfo;
			if (paramParcel1.readInt() != 0) 
				localMediaInfo = MediaInfo.CREATOR.createFromParcel(paramParcel1);
			else
				localMediaInfo = null;

			// The boolean travels as an int, and any nonzero value is true.
			onMediaReceived(localMediaInfo, paramParcel1.readInt() != 0);
			paramParcel2.writeNoException();
			break;
		case 10:
			paramParcel1.enforceInterface("com.huawei.stb.cloud.aidl.ICloudCallListener");
			onPause(paramParcel1.readString(), paramParcel1.readInt());
			paramParcel2.writeNoException();
			break;
		case 11:
			paramParcel1.enforceInterface("com.huawei.stb.cloud.aidl.ICloudCallListener");
			onResume(paramParcel1.readString(), paramParcel1.readInt());
			paramParcel2.writeNoException();
			break;
		// 1598968902 is IBinder.INTERFACE_TRANSACTION. It answers a descriptor query and skips
		// enforceInterface, because that query carries no descriptor.
		case 1598968902:
			paramParcel2.writeString("com.huawei.stb.cloud.aidl.ICloudCallListener");
			bool = true;
			break;
		default:
			// Unknown codes go to Binder.onTransact, which handles the standard system codes and
			// returns false for the rest.
			bool = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
		}
		return bool;
	}
}
