/*
 * Declares the remote API that clients call on the cloud service: accounts and login, friends,
 * folders, media listing, upload and download, caching, and sync settings. Results of longer
 * operations reach a client through the CloudCallListener it passes to registerListener. Every
 * method can throw RemoteException when the service process dies. The list methods return raw
 * List, so callers must cast the elements themselves.
 */
package com.huawei.stb.cloud.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public abstract interface CloudService extends IInterface
{
	public abstract int addFriend(FriendInfo friend)
			throws RemoteException;

	public abstract int addMedia(List<MediaInfo> list, String receiverName)
			throws RemoteException;

	public abstract void clearCache()
			throws RemoteException;

	/**
	 * The parameters match CloudAccountApi.confirmVerifyCode. CloudAccountManager turns
	 * productType into a ProductType through ProductType.fromCode.
	 */
	public abstract int confirmVerifyCode(String account, String password, String verifyCode, int productType)
			throws RemoteException;

	public abstract int countMedia(List<MediaInfo> list)
			throws RemoteException;

	public abstract void deleteMedia(List<MediaInfo> list)
			throws RemoteException;

	public abstract void fetchMedia(List<MediaInfo> list, long rangeStart, long rangeEnd)
			throws RemoteException;

	public abstract int getVersion()
			throws RemoteException;

	public abstract String getToken()
			throws RemoteException;

	public abstract int checkFriend(FriendInfo friend)
			throws RemoteException;

	public abstract List listAccounts()
			throws RemoteException;

	public abstract List listFolders(String sharePath, int refreshFlag)
			throws RemoteException;

	public abstract List listFriends()
			throws RemoteException;

	public abstract List listMedia(String account, int refreshFlag)
			throws RemoteException;

	/**
	 * productType is the same int product code; CloudAccountApi.login takes these parameters but
	 * returns nothing.
	 */
	public abstract int login(int loginType, String account, String password, int productType)
			throws RemoteException;

	public abstract void markMedia(List<String> list)
			throws RemoteException;

	public abstract int queryStatus(String message, int status)
			throws RemoteException;

	public abstract void reset()
			throws RemoteException;

	public abstract int register(String account, int productType, boolean flag)
			throws RemoteException;

	/**
	 * The listener is the callback object whose methods CloudCallListenerStub dispatches on the
	 * client side.
	 */
	public abstract void registerListener(CloudCallListener listener)
			throws RemoteException;

	public abstract int removeFriend(String savePath)
			throws RemoteException;

	public abstract void setStatus(String account, int productType)
			throws RemoteException;

	public abstract void removeMedia(List<MediaInfo> list)
			throws RemoteException;

	public abstract void unregisterListener(CloudCallListener listener)
			throws RemoteException;

	public abstract int updateFriend(FriendInfo friend)
			throws RemoteException;

	public abstract String uploadMedia(MediaInfo info)
			throws RemoteException;

	public abstract void switchAccount(String accountId)
			throws RemoteException;

	public abstract int unbindAccount(String account)
			throws RemoteException;

	public abstract void setFlag(String account,int flag)
			throws RemoteException;

	public abstract void setMode(int mode)
			throws RemoteException;
	
	public abstract void setSizes(int width, int height, int quality)
			throws RemoteException;

	public abstract int setSyncOptions(boolean autoUpload, boolean autoDownload, boolean receiveShare, boolean notifyOnNew, long syncInterval)
			throws RemoteException;
	
	
	public abstract int startUpload(String sharedAccount, String sharePath, int confirmFlag, String folderName)
			throws RemoteException;
	
}
