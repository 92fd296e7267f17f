package com.huawei.stb.cloud.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Remote interface of the cloud service. Extending IInterface lets it be handed out as a binder.
 * Most list methods use a raw List.
 */
public abstract interface CloudService extends IInterface
{
	public abstract int addFriend(FriendInfo paramFriendInfo)
			throws RemoteException;

	public abstract int addMedia(List<MediaInfo> paramList, String paramString)
			throws RemoteException;

	public abstract void clearCache()
			throws RemoteException;

	/**
	 * Same argument order as CloudAccountApi.confirmVerifyCode: account first, product type code
	 * last.
	 */
	public abstract int confirmVerifyCode(String paramString1, String paramString2, String paramString3, int paramInt)
			throws RemoteException;

	public abstract int countMedia(List<MediaInfo> paramList)
			throws RemoteException;

	public abstract void deleteMedia(List<MediaInfo> paramList)
			throws RemoteException;

	public abstract void fetchMedia(List<MediaInfo> paramList, long paramLong1, long paramLong2)
			throws RemoteException;

	public abstract int getVersion()
			throws RemoteException;

	public abstract String getToken()
			throws RemoteException;

	public abstract int checkFriend(FriendInfo paramFriendInfo)
			throws RemoteException;

	public abstract List listAccounts()
			throws RemoteException;

	public abstract List listFolders(String paramString, int paramInt)
			throws RemoteException;

	public abstract List listFriends()
			throws RemoteException;

	public abstract List listMedia(String paramString, int paramInt)
			throws RemoteException;

	/**
	 * Same argument order as CloudAccountApi.login: login type, account, password, product type.
	 */
	public abstract int login(int loginType, String account, String password, int productType)
			throws RemoteException;

	public abstract void markMedia(List<String> paramList)
			throws RemoteException;

	public abstract int queryStatus(String paramString, int paramInt)
			throws RemoteException;

	public abstract void reset()
			throws RemoteException;

	/**
	 * The product type comes second, as in CloudAccountApi.register.
	 */
	public abstract int register(String account, int productType, boolean flag)
			throws RemoteException;

	/**
	 * Takes a CloudCallListener binder. unregisterListener expects the same type.
	 */
	public abstract void registerListener(CloudCallListener paramICloudCallListener)
			throws RemoteException;

	public abstract int removeFriend(String paramString)
			throws RemoteException;

	public abstract void setStatus(String paramString, int paramInt)
			throws RemoteException;

	public abstract void removeMedia(List<MediaInfo> paramList)
			throws RemoteException;

	public abstract void unregisterListener(CloudCallListener paramICloudCallListener)
			throws RemoteException;

	public abstract int updateFriend(FriendInfo paramFriendInfo)
			throws RemoteException;

	public abstract String uploadMedia(MediaInfo paramMediaInfo)
			throws RemoteException;

	public abstract void switchAccount(String paramString)
			throws RemoteException;

	public abstract int unbindAccount(String account)
			throws RemoteException;

	/**
	 * flag is an int here, while CloudAccountApi.register carries its flag as a boolean.
	 */
	public abstract void setFlag(String account,int flag)
			throws RemoteException;

	public abstract void setMode(int mode)
			throws RemoteException;
	
	public abstract void setSizes(int paramInt1, int paramInt2, int paramInt3)
			throws RemoteException;

	public abstract int setSyncOptions(boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4, long paramLong)
			throws RemoteException;
	
	
	public abstract int startUpload(String paramString1, String paramString2, int paramInt, String paramString3)
			throws RemoteException;
	
}
