/*
 * Implements the CloudService calls as synchronous Binder transactions with codes 1 to 33. Each
 * method opens a parcel through begin, writes its arguments and passes it to call, which owns and
 * recycles that parcel and hands back the reply after checking it for a remote exception; the
 * method then reads its result and recycles the reply. callVoid, callInt, callFriend and
 * callMediaList cover the common reply shapes, and readBack refills a caller's MediaInfo list in
 * place.
 */
package com.huawei.stb.cloud.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Calling side of CloudService for a service in another process. Each method writes its
 * arguments in the order CloudServiceStub.onTransact reads them for the same code and reads the
 * reply in the order the stub writes it; lists and objects the stub writes back are read back
 * into the caller's own list or object.
 */
final class CloudServiceProxy implements CloudService {
	/**
	 * Written as the interface token at the head of every request, so it has to match the
	 * descriptor on the receiving side.
	 */
	private static final String DESCRIPTOR = "com.huawei.stb.cloud.aidl.ICloudService";
	private final IBinder remote;

	CloudServiceProxy(IBinder binder) {
		this.remote = binder;
	}

	public IBinder asBinder() {
		return this.remote;
	}

	private Parcel begin() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(DESCRIPTOR);
		return data;
	}

	/** Sends data and returns the reply after its exception header; the caller recycles it. */
	private Parcel call(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			this.remote.transact(code, data, reply, 0);
			reply.readException();
		} catch (RemoteException e) {
			reply.recycle();
			throw e;
		} catch (RuntimeException e) {
			reply.recycle();
			throw e;
		} finally {
			data.recycle();
		}
		return reply;
	}

	private void callVoid(int code, Parcel data) throws RemoteException {
		call(code, data).recycle();
	}

	/**
	 * Reads one int result, then recycles the reply even if the read throws.
	 */
	private int callInt(int code, Parcel data) throws RemoteException {
		Parcel reply = call(code, data);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	/**
	 * Writes a 1 marker and the friend's fields, or a lone 0 for null, so the receiver can tell an
	 * absent friend from an empty one.
	 */
	private void writeFriend(Parcel data, FriendInfo info) {
		if (info != null) {
			data.writeInt(1);
			info.writeToParcel(data, 0);
		} else {
			data.writeInt(0);
		}
	}

	/**
	 * Shared by addFriend, updateFriend and checkFriend. The reply holds an int result, then a
	 * presence flag and, when it is nonzero, the friend as updated remotely, which is read back
	 * into the caller's object. For a null info the flag is still read but any friend data is left
	 * unread and discarded with the reply.
	 */
	private int callFriend(int code, FriendInfo info) throws RemoteException {
		Parcel data = begin();
		writeFriend(data, info);
		Parcel reply = call(code, data);
		try {
			int result = reply.readInt();
			if (reply.readInt() != 0 && info != null) {
				info.readFromParcel(reply);
			}
			return result;
		} finally {
			reply.recycle();
		}
	}

	/**
	 * Replaces the caller's list contents with the list from the reply; with a null list the reply
	 * list is ignored and nothing is cleared.
	 */
	private void readBack(Parcel reply, List<MediaInfo> list) {
		if (list != null) {
			list.clear();
			reply.readTypedList(list, MediaInfo.CREATOR);
		}
	}

	public int login(int loginType, String account, String password, int productType) throws RemoteException {
		Parcel data = begin();
		data.writeInt(loginType);
		data.writeString(account);
		data.writeString(password);
		data.writeInt(productType);
		return callInt(1, data);
	}

	public void setStatus(String account, int productType) throws RemoteException {
		Parcel data = begin();
		data.writeString(account);
		data.writeInt(productType);
		callVoid(2, data);
	}

	public void registerListener(CloudCallListener listener) throws RemoteException {
		Parcel data = begin();
		// A null listener is sent as a null binder rather than skipped, so the request layout
		// stays the same.
		data.writeStrongBinder(listener != null ? listener.asBinder() : null);
		callVoid(3, data);
	}

	public void unregisterListener(CloudCallListener listener) throws RemoteException {
		Parcel data = begin();
		data.writeStrongBinder(listener != null ? listener.asBinder() : null);
		callVoid(4, data);
	}

	public void clearCache() throws RemoteException {
		callVoid(5, begin());
	}

	public void setSizes(int width, int height, int quality) throws RemoteException {
		Parcel data = begin();
		data.writeInt(width);
		data.writeInt(height);
		data.writeInt(quality);
		callVoid(6, data);
	}

	public int getVersion() throws RemoteException {
		return callInt(7, begin());
	}

	/**
	 * For codes that send a MediaInfo list and get the same list shape back, used by removeMedia
	 * and deleteMedia.
	 */
	private void callMediaList(int code, List<MediaInfo> list) throws RemoteException {
		Parcel data = begin();
		data.writeTypedList(list);
		Parcel reply = call(code, data);
		try {
			readBack(reply, list);
		} finally {
			reply.recycle();
		}
	}

	/**
	 * The list goes first, then the start and end longs; the reply carries only the refreshed
	 * list.
	 */
	public void fetchMedia(List<MediaInfo> list, long start, long end) throws RemoteException {
		Parcel data = begin();
		data.writeTypedList(list);
		data.writeLong(start);
		data.writeLong(end);
		Parcel reply = call(8, data);
		try {
			readBack(reply, list);
		} finally {
			reply.recycle();
		}
	}

	public void removeMedia(List<MediaInfo> list) throws RemoteException {
		callMediaList(9, list);
	}

	public int startUpload(String sharedAccount, String sharePath, int confirmFlag, String folderName) throws RemoteException {
		Parcel data = begin();
		data.writeString(sharedAccount);
		data.writeString(sharePath);
		data.writeInt(confirmFlag);
		data.writeString(folderName);
		return callInt(10, data);
	}

	public int addFriend(FriendInfo info) throws RemoteException {
		return callFriend(11, info);
	}

	public int updateFriend(FriendInfo info) throws RemoteException {
		return callFriend(12, info);
	}

	public int checkFriend(FriendInfo info) throws RemoteException {
		return callFriend(13, info);
	}

	public int addMedia(List<MediaInfo> list, String receiverName) throws RemoteException {
		Parcel data = begin();
		data.writeTypedList(list);
		data.writeString(receiverName);
		Parcel reply = call(14, data);
		try {
			// The result int precedes the list in the reply, so it has to be read first.
			int result = reply.readInt();
			readBack(reply, list);
			return result;
		} finally {
			reply.recycle();
		}
	}

	/**
	 * Sends string entries and refills the same list from the reply; a null list leaves the
	 * returned entries unread.
	 */
	public void markMedia(List<String> list) throws RemoteException {
		Parcel data = begin();
		data.writeStringList(list);
		Parcel reply = call(15, data);
		try {
			if (list != null) {
				reply.readStringList(list);
			}
		} finally {
			reply.recycle();
		}
	}

	public List listFolders(String sharePath, int refreshFlag) throws RemoteException {
		Parcel data = begin();
		data.writeString(sharePath);
		data.writeInt(refreshFlag);
		Parcel reply = call(16, data);
		try {
			// Returns a new list built from the reply rather than filling the caller's; it is null
			// if the remote side wrote a null list.
			return reply.createTypedArrayList(MediaInfo.CREATOR);
		} finally {
			reply.recycle();
		}
	}

	public List listMedia(String account, int refreshFlag) throws RemoteException {
		Parcel data = begin();
		data.writeString(account);
		data.writeInt(refreshFlag);
		Parcel reply = call(17, data);
		try {
			return reply.createTypedArrayList(MediaInfo.CREATOR);
		} finally {
			reply.recycle();
		}
	}

	public int unbindAccount(String account) throws RemoteException {
		Parcel data = begin();
		data.writeString(account);
		return callInt(18, data);
	}

	public int removeFriend(String savePath) throws RemoteException {
		Parcel data = begin();
		data.writeString(savePath);
		return callInt(19, data);
	}

	public List listAccounts() throws RemoteException {
		Parcel reply = call(20, begin());
		try {
			// Null when the reply holds a null list, as with the typed lists above.
			return reply.createStringArrayList();
		} finally {
			reply.recycle();
		}
	}

	public List listFriends() throws RemoteException {
		Parcel reply = call(21, begin());
		try {
			return reply.createTypedArrayList(FriendInfo.CREATOR);
		} finally {
			reply.recycle();
		}
	}

	public void deleteMedia(List<MediaInfo> list) throws RemoteException {
		callMediaList(22, list);
	}

	public String uploadMedia(MediaInfo info) throws RemoteException {
		Parcel data = begin();
		if (info != null) {
			data.writeInt(1);
			info.writeToParcel(data, 0);
		} else {
			data.writeInt(0);
		}
		Parcel reply = call(23, data);
		// Same reply shape as callFriend but with a String result: string, presence flag, then
		// MediaInfo fields read back into info.
		try {
			String result = reply.readString();
			if (reply.readInt() != 0 && info != null) {
				info.readFromParcel(reply);
			}
			return result;
		} finally {
			reply.recycle();
		}
	}

	public void reset() throws RemoteException {
		callVoid(24, begin());
	}

	public void setMode(int mode) throws RemoteException {
		Parcel data = begin();
		data.writeInt(mode);
		callVoid(25, data);
	}

	public void switchAccount(String accountId) throws RemoteException {
		Parcel data = begin();
		data.writeString(accountId);
		callVoid(26, data);
	}

	public int countMedia(List<MediaInfo> list) throws RemoteException {
		Parcel data = begin();
		data.writeTypedList(list);
		Parcel reply = call(27, data);
		try {
			// As in addMedia, the count is read before the list is refilled.
			int result = reply.readInt();
			readBack(reply, list);
			return result;
		} finally {
			reply.recycle();
		}
	}

	public int queryStatus(String message, int status) throws RemoteException {
		Parcel data = begin();
		data.writeString(message);
		data.writeInt(status);
		return callInt(28, data);
	}

	public String getToken() throws RemoteException {
		Parcel reply = call(29, begin());
		try {
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	public int register(String account, int productType, boolean flag) throws RemoteException {
		Parcel data = begin();
		data.writeString(account);
		data.writeInt(productType);
		data.writeInt(flag ? 1 : 0);
		return callInt(30, data);
	}

	public int confirmVerifyCode(String account, String password, String verifyCode, int productType) throws RemoteException {
		Parcel data = begin();
		data.writeString(account);
		data.writeString(password);
		data.writeString(verifyCode);
		data.writeInt(productType);
		return callInt(31, data);
	}

	public void setFlag(String account, int flag) throws RemoteException {
		Parcel data = begin();
		data.writeString(account);
		data.writeInt(flag);
		callVoid(32, data);
	}

	public int setSyncOptions(boolean autoUpload, boolean autoDownload, boolean receiveShare, boolean notifyOnNew, long syncInterval) throws RemoteException {
		Parcel data = begin();
		// The four booleans are sent as 1 or 0 in parameter order, followed by the interval as a
		// long; reordering any of them shifts every later read on the receiving side.
		data.writeInt(autoUpload ? 1 : 0);
		data.writeInt(autoDownload ? 1 : 0);
		data.writeInt(receiveShare ? 1 : 0);
		data.writeInt(notifyOnNew ? 1 : 0);
		data.writeLong(syncInterval);
		return callInt(33, data);
	}
}
