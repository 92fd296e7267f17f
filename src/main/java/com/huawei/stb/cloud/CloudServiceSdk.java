/*
 * Wraps a bound remote cloud media service behind mostly static calls. Each call checks the cached
 * proxy cloudConnection and, if it is null, starts an asynchronous bind through connect. It then
 * polls with waitForConnection until LoginConnection or AutoLoginConnection fills the proxy in,
 * and a RemoteException clears the proxy so the next call binds again. Login credentials are kept
 * in static fields so AutoLoginConnection can log in once its bind completes. Media lists come
 * either from the service or straight from a provider table chosen by the active account, and
 * account details come from the account provider.
 */
package com.huawei.stb.cloud;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.huawei.iptv.stb.dlna.util.PasswordEncrypter;
import com.huawei.stb.cloud.Account.CloudAccountInfo;
import com.huawei.stb.cloud.Account.LoginType;
import com.huawei.stb.cloud.ProductAdapter.ProductType;
import com.huawei.stb.cloud.aidl.CloudCallListener;
import com.huawei.stb.cloud.aidl.CloudService;
import com.huawei.stb.cloud.aidl.MediaInfo;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.DatabaseUtil;
import com.huawei.stb.cloud.util.ProviderUris;
import com.huawei.stb.cloud.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体服务访问类.
 */
public class CloudServiceSdk {

	/**
	 * Remote proxy shared by every call. The bind callbacks set it and clear it on disconnect;
	 * stopService, a RemoteException or a login result of 10 also clear it. It is volatile because
	 * binder callbacks write it while caller threads poll it in waitForConnection.
	 */
	public volatile CloudService cloudConnection = null;

	/**
	 * These fields hold the credentials and types from the last login or autoLogin call;
	 * AutoLoginConnection reads them after binding, so they must be set before the bind starts.
	 */
	static String strAccount = null;
	static String strPwd = null;
	static int productType = 0;
	static int loginType = 0;
	/**
	 * App listener that CloudCallbackImpl forwards service events to; it is null until
	 * registerCallBack is called.
	 */
	public static ServiceCallback callback;
	/**
	 * A single listener instance, registered with the service on each successful bind.
	 */
	public static CloudCallListener cloudCallback = new CloudCallbackImpl();
	private static CloudServiceSdk instance = null;

	/**
	 * Plain binding used by connect; it registers the listener but does not log in.
	 */
	private ServiceConnection loginConnection = new LoginConnection(this);
	/**
	 * Binding used by autoLogin; it logs in as soon as the service connects.
	 */
	private ServiceConnection autoLoginConnection = new AutoLoginConnection(this);

	/**
	 * Lazily creates the single instance that every static method goes through for the proxy and
	 * the connections.
	 */
	public static CloudServiceSdk getInstance() {
		if (instance == null) {
			instance = new CloudServiceSdk();
		}
		return instance;
	}

	private CloudServiceSdk() {
	}

	public void registerCallBack(ServiceCallback service) {
		CloudLog.debugTag("CloudServiceSdkInterface",
				"registerCallBackInterface in !");
		callback = service;
	}

	/**
	 * 连接云媒体服务.
	 * 
	 * @param c
	 *            application context
	 */
	public synchronized void connect(Context c) {
		CloudLog.infoTag("CloudServiceSdkInterface", "connect:"
				+ getInstance().cloudConnection);
		// Binding is skipped when a proxy is already cached. Binding is asynchronous, so the proxy
		// is still null when this returns, and callers follow it with waitForConnection.
		if (getInstance().cloudConnection == null) {
			c.bindService(new Intent("com.huawei.stb.cloud.ICloudService.CLOUD").setPackage(c.getPackageName()),
					getInstance().loginConnection, Context.BIND_AUTO_CREATE);
		}
	}

	/**
	 * Validates the input, stores the credentials in the static fields, binds if needed and waits,
	 * then logs in on the service. Nothing happens when the context or account is missing or the
	 * account name or user id is empty. The user id is passed to the service as the password.
	 */
	public static synchronized void login(Context c, int ptype,
			CloudAccountInfo account) {

		if (c == null) {
			CloudLog.debugTag("CloudServiceSdkInterface",
					"Please call setApplicationContext !");
			return;
		}

		if (account == null || StringUtils.isEmpty(account.getAccountName())
				|| StringUtils.isEmpty(account.getUserId())) {
			CloudLog.debugTag("CloudServiceSdkInterface", "Login null poninter !");
			return;
		}

		productType = ptype;
		strAccount = account.getAccountName();
		strPwd = account.getUserId();
		// An account without a login type defaults to type 1.
		if (null == account.getLoginType()) {
			loginType = 1;
		} else {
			loginType = account.getLoginType().getValue();
		}
		CloudLog.errorTag("CloudServiceSdkInterface", "login 1");
		if (getInstance().cloudConnection == null) {
			getInstance().connect(c);
		}
		CloudLog.errorTag("CloudServiceSdkInterface", "login 2");
		// If the wait times out, no login is attempted and nothing is reported to the caller.
		if (getInstance().waitForConnection()) {
			CloudLog.errorTag("CloudServiceSdkInterface", "login 3");
			if (getInstance().cloudConnection != null) {
				try {
					int ret = 0;
					ret = getInstance().cloudConnection.login(loginType, strAccount,
							strPwd, productType);
					// A result of 10 drops the proxy, so the next call binds again.
					if (10 == ret) {
						getInstance().cloudConnection = null;
					}
				} catch (RemoteException e) {
					e.printStackTrace();
					getInstance().cloudConnection = null;
					return;
				}
			}
		}
	}

	/**
	 * Same validation and stored state as login, but it never waits. With a cached proxy it logs
	 * in directly. Otherwise it binds through autoLoginConnection, whose onServiceConnected logs
	 * in using the fields set here.
	 */
	public static synchronized void autoLogin(Context c, int ptype,
			CloudAccountInfo account) {

		if (c == null) {
			CloudLog.debugTag("CloudServiceSdkInterface",
					"Please call setApplicationContext !");
			return;
		}

		if (account == null || StringUtils.isEmpty(account.getAccountName())
				|| StringUtils.isEmpty(account.getUserId())) {
			CloudLog.debugTag("CloudServiceSdkInterface", "Login null poninter !");
			return;
		}

		productType = ptype;
		strAccount = account.getAccountName();
		strPwd = account.getUserId();
		if (null == account.getLoginType()) {
			loginType = 1;
		} else {
			loginType = account.getLoginType().getValue();
		}
		CloudLog.errorTag("CloudServiceSdkInterface", "auto login 1");
		if (getInstance().cloudConnection != null) {
			try {
				int ret = 0;
				ret = getInstance().cloudConnection.login(loginType, strAccount,
						strPwd, productType);
				if (10 == ret) {
					getInstance().cloudConnection = null;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				getInstance().cloudConnection = null;
			}
		} else {
			CloudLog.infoTag("CloudServiceSdkInterface", "autologin........");
			c.bindService(new Intent("com.huawei.stb.cloud.ICloudService.CLOUD").setPackage(c.getPackageName()),
					getInstance().autoLoginConnection, Context.BIND_AUTO_CREATE);
		}
	}

	/**
	 * Binds and waits if needed, then asks the service to switch to the given account. An empty
	 * username is first reported through callback.onFinished(1, username, 2), and the switch is
	 * still attempted. If the proxy is still null after waiting, the NullPointerException is
	 * caught and only printed.
	 */
	public void uploadRequest(Context c, String username) {
		if (getInstance().cloudConnection == null) {
			getInstance().connect(c);
			getInstance().waitForConnection();
		}
		try {
			if (StringUtils.isEmpty(username)) {
				callback.onFinished(1, username, 2);
			}
			CloudLog.debugTag("CloudServiceSdkInterface", "uploadrequestList- size--");
			getInstance().cloudConnection.switchAccount(username);
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
			getInstance().cloudConnection = null;
		}
	}

	/**
	 * Returns true at once when a proxy is set, otherwise polls every 100 ms. The counter starts
	 * at 5 and is checked after each sleep, failing once it is below 0. So a proxy that never
	 * arrives gives seven sleeps, about 700 ms, before false. The calling thread is blocked the
	 * whole time, and an interrupt only cuts one sleep short.
	 */
	public boolean waitForConnection() {
		int i = 5;
		while (getInstance().cloudConnection == null) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (i < 0)
				return false;
			i--;
		}
		return true;
	}

	/**
	 * 停止服务.
	 * 
	 * @param c
	 *            application context
	 */
	public synchronized void stopService(Context c) {
		CloudLog.debugTag("CloudServiceSdkInterface",
				"stop service。。。。。。。。。");
		// Stops the service and clears the cached proxy so the next call binds again.
		c.stopService(new Intent("com.huawei.stb.cloud.ICloudService.CLOUD").setPackage(c.getPackageName()));
		getInstance().cloudConnection = null;
	}

	/**
	 * Marks the account offline in the account provider first, then tells the service through
	 * setStatus. The local update happens even when the service cannot be reached. A missing
	 * context or an empty account returns early.
	 */
	public static void logout(Context c, int ptype, String strUserAccount) {
		if (c == null) {
			CloudLog.debugTag("CloudServiceSdkInterface",
					"Please call setApplicationContext !");
			return;
		}

		if (StringUtils.isEmpty(strUserAccount)) {
			CloudLog.debugTag("CloudServiceSdkInterface",
					"Please call setApplicationContext !");
			return;
		}
		ContentValues values = new ContentValues();
		values.put("ONLINE", false);
		// Rows are matched by account name and product type; ONLINE is set to false, which
		// getAccountInfo reads back as not logged in.
		c.getContentResolver()
				.update(
						ProviderUris.ACCOUNT_URI,
						values,
						" NAME = ? AND PRODUCTTYPE = ? ",
						new String[] { strUserAccount,
								String.valueOf(ptype) });
		CloudLog.errorTag("CloudServiceSdkInterface", "logout 1");
		if (getInstance().cloudConnection == null) {
			getInstance().connect(c);
		}
		CloudLog.errorTag("CloudServiceSdkInterface", "logout 2");
		if (getInstance().waitForConnection()) {
			CloudLog.errorTag("CloudServiceSdkInterface", "logout 3");
			if (getInstance().cloudConnection != null) {
				try {
					getInstance().cloudConnection
							.setStatus(strUserAccount, ptype);
				} catch (RemoteException e) {
					e.printStackTrace();
					getInstance().cloudConnection = null;
				}
			}
		}

	}

	/**
	 * Binds and waits, then sends only usable entries to removeMedia. A timeout, a null or empty
	 * list, or a list with no usable entry returns without a remote call.
	 */
	public static void deleteMedia(Context c, List<MediaInfo> miList) {

		CloudLog.errorTag("CloudServiceSdkInterface", "delete 1");
		if (getInstance().cloudConnection == null) {
			getInstance().connect(c);
		}
		CloudLog.errorTag("CloudServiceSdkInterface", "delete 2");
		if (!getInstance().waitForConnection()) {
			CloudLog.errorTag("CloudServiceSdkInterface", "delete failed");
			return;
		}
		CloudLog.errorTag("CloudServiceSdkInterface", "delete 3");

		if (miList == null || miList.size() <= 0) {
			return;
		}
		List<MediaInfo> deleteList = new ArrayList<MediaInfo>();
		if (getInstance().cloudConnection != null) {
			int size = miList.size();
			synchronized (CloudServiceSdk.class) {
				for (int i = 0; i < size; i++) {
					MediaInfo miTemp = miList.get(i);

					// Entries that are null or have no folder name are skipped; for example, [a
					// with folder "x", null, b with no folder] sends only [a].
					if (miTemp == null || miTemp.getFolderName() == null) {
						continue;
					}
					deleteList.add(miTemp);
				}
			}
			if (deleteList.size() <= 0) {
				CloudLog.errorTag("CloudServiceSdkInterface",
						"deleteList.size() <= 0");
				return;
			}
			try {
				getInstance().cloudConnection.removeMedia(deleteList);
			} catch (RemoteException e) {
				e.printStackTrace();
				getInstance().cloudConnection = null;
			}
		}

	}

	/**
	 * 媒体查询统一接口.
	 * 
	 * @param c
	 *            : application context
	 * @param queryType
	 *            : 查询的媒体类型
	 * @param localPath
	 *            : 需要查询的本地路径
	 * @param order
	 *            : 排列方式，可选值： 0: 升序 1: 降序
	 * @param friendName
	 *            : 查询的好友名
	 * @return : 媒体信息列表
	 */

	public static ArrayList<MediaInfo> getMediaList(Context c, int queryType,
			String localPath, int order, String friendName) {
		// getActiveAccountId binds and waits on its own; a result of 0 means no answer from the
		// service, so null is returned before any query.
		int accountId = CloudServiceSdk.getActiveAccountId(c);
		if (accountId == 0) {
			CloudLog.debugTag("CloudServiceSdkInterface",
					"getMediaList failed "+":no active account !");
			return null;
		}
		CloudLog.debugTag("CloudServiceSdkInterface",
				"GetMediaList queryType = " + queryType + "---localPath = "
						+ localPath + "---friendName = " + friendName);
		ArrayList<MediaInfo> mediaInfoList = new ArrayList<MediaInfo>();

		// Type 2 with a friend name asks the service for that friend's media, and type 2 without
		// one asks for the folders under localPath. Both return an empty list if the proxy is gone
		// after waiting or the remote call fails, and null if the wait times out.
		if (queryType == 2
				&& !StringUtils.isEmpty(friendName)) {
			CloudLog.errorTag("CloudServiceSdkInterface", "getFriendMediaList 1");
			if (getInstance().cloudConnection == null) {
				getInstance().connect(c);
			}
			CloudLog.errorTag("CloudServiceSdkInterface", "getFriendMediaList 2");
			if (getInstance().waitForConnection()) {
				CloudLog.errorTag("CloudServiceSdkInterface", "getFriendMediaList 3");
				if (getInstance().cloudConnection != null) {
					try {
						mediaInfoList = (ArrayList<MediaInfo>) getInstance().cloudConnection
								.listMedia(friendName, order);
					} catch (RemoteException e) {
						e.printStackTrace();
						getInstance().cloudConnection = null;
					}
				}
				return mediaInfoList;
			}

			return null;
		}

		if (queryType == 2) {
			CloudLog.errorTag("CloudServiceSdkInterface", "getMediaList 1");
			if (getInstance().cloudConnection == null) {
				getInstance().connect(c);
			}
			CloudLog.errorTag("CloudServiceSdkInterface", "getMediaList 2");
			if (getInstance().waitForConnection()) {
				CloudLog.errorTag("CloudServiceSdkInterface", "getMediaList 3");
				if (getInstance().cloudConnection != null) {
					try {
						mediaInfoList = (ArrayList<MediaInfo>) getInstance().cloudConnection
								.listFolders(localPath, order);
					} catch (RemoteException e) {
						e.printStackTrace();
						getInstance().cloudConnection = null;
					}
				}
				return mediaInfoList;
			}

			return null;
		} else {
			String whereSelection = null;
			String[] selectionArgs = null;
			// Other types query the account's media table directly. Types 1 and 5 select own media
			// (FRIENDACCOUNTNAME = 0) with MEDIATYPE 0 or 1. Type 3 selects a named friend's media
			// or, with no name, every friend's media.
			switch (queryType) {
			case 1:
				whereSelection = " FRIENDACCOUNTNAME = 0 AND MEDIATYPE = 0 ";
				selectionArgs = null;
				break;
			case 5:
				whereSelection = " FRIENDACCOUNTNAME = 0 AND MEDIATYPE = 1 ";
				selectionArgs = null;
				break;
			/* 好友的媒体查询 */
			case 3:
				if (!StringUtils.isEmpty(friendName)) {
					whereSelection = " FRIENDACCOUNTNAME = ? ";
					selectionArgs = new String[] { friendName };
				} else {
					whereSelection = " FRIENDACCOUNTNAME != 0";
					selectionArgs = null;
				}
				break;
			}
			/* 指定路径的媒体查询 */
			if (localPath != null) {
				// A localPath adds a folder filter whose argument follows any friend argument. For
				// example, type 3 with friend "bob" and path "/a" gives FRIENDACCOUNTNAME = ? AND
				// FOLDERNAME = ? with args ["bob", "/a"].
				whereSelection += " AND FOLDERNAME = ? ";
				if (selectionArgs == null) {
					selectionArgs = new String[] { localPath };
				} else {
					selectionArgs = new String[] { selectionArgs[0], localPath };
				}
			}

			CloudLog.debugTag("CloudServiceSdkInterface",
					"GetMediaList accountId = " + accountId);
			// The table name depends on the account id; an empty name means the account has no
			// media, and null is returned.
			String tableName = DatabaseUtil.getMediaTableName(c, accountId);
			if (StringUtils.isEmpty(tableName)) {
				CloudLog.debugTag("CloudServiceSdkInterface",
						"Account has no media !");
				return null;
			}
			CloudLog.debugTag("CloudServiceSdkInterface", "GetMediaList = "
					+ tableName + "--- whereSelection is : " + whereSelection
					+ "--- selectionArgs is : " + selectionArgs);

			Cursor cursor = null;
			Uri queryUri = Uri
					.parse("content://com.huawei.stb.cloud.provider.cloud/" + tableName);
			// Order 0 sorts by MEDIAMODIFYTIME ascending and order 1 descending. Any other value
			// runs no query, leaving cursor null so the method returns null.
			if (order == 0) {
				cursor = c.getContentResolver()
						.query(queryUri, null, whereSelection, selectionArgs,
								"MEDIAMODIFYTIME");
			} else if (order == 1) {

				cursor = c
						.getContentResolver()
						.query(
								queryUri,
								null,
								whereSelection,
								selectionArgs,
								"MEDIAMODIFYTIME DESC");
			}
			
			if (null == cursor) {
				CloudLog.debugTag("CloudServiceSdkInterface",
						"getAllMediaInfoByCursor curson ==null");
				return null;
			}

			// An empty result returns null rather than an empty list, so callers must check for
			// null.
			if (cursor.getCount() <= 0) {
				CloudLog.debugTag("CloudServiceSdkInterface",
						"getAllMediaInfoByCursor cursor size is 0");
				cursor.close();
				return null;
			}
			
			CloudLog.debugTag("CloudServiceSdkInterface", "get Media List size is : " + cursor.getCount());
			cursor.moveToFirst();
			List<MediaInfo> amiList = new ArrayList<MediaInfo>();
			// Each row becomes one MediaInfo, with its columns looked up by name.
			while (!cursor.isAfterLast()) {
				String thumURLLocal = cursor.getString(cursor
						.getColumnIndex("MEDIATHUMBURLLOCAL"));

				MediaInfo media = new MediaInfo();
				media.setAccountId(cursor
						.getInt(cursor
								.getColumnIndex("ACCOUNTID")));

				media.setMediaName(cursor
						.getString(cursor
								.getColumnIndex("MEDIANAME")));

				media.setFolderName(cursor
						.getString(cursor
								.getColumnIndex("FOLDERNAME")));

				media.setCreateDate(cursor
						.getString(cursor
								.getColumnIndex("MEDIACREATEDATE")));

				media.setCreateTime(cursor
						.getInt(cursor
								.getColumnIndex("MEDIACREATETIME")));

				media.setModifyDate(cursor
						.getString(cursor
								.getColumnIndex("MEDIAMODIFYDATE")));

				media.setModifyTime(cursor
						.getInt(cursor
								.getColumnIndex("MEDIAMODIFYTIME")));

				media.setMediaSize(cursor
						.getString(cursor
								.getColumnIndex("MEDIASIZE")));

				media.setMediaThumbUrl(cursor
						.getString(cursor
								.getColumnIndex("MEDIATHUMBURL")));
				media.setMediaUrl(cursor
						.getString(cursor
								.getColumnIndex("MEDIAURL")));
				media.setThumbUrlLocal(thumURLLocal);
				media.setMediaUrlLocal(cursor
						.getString(cursor
								.getColumnIndex("MEDIAURLLOCAL")));
				media
						.setFriendAccountName(cursor
								.getString(cursor
										.getColumnIndex("FRIENDACCOUNTNAME")));
				media.setMediaSize(cursor
						.getString(cursor
								.getColumnIndex("MEDIASIZE")));
				media.setMediaDesc(cursor
						.getString(cursor
								.getColumnIndex("MEDIADESC")));
				media.setIsNew(cursor
						.getInt(cursor
								.getColumnIndex("MEDIAISNEW")));
				
				
				amiList.add(media);
				cursor.moveToNext();
			}
			if (cursor != null) {
				cursor.close();
			}
			return (ArrayList<MediaInfo>) amiList;
		}
	}

	/**
	 * set 好友分享（从本地分享给好友）
	 * 
	 * @param c
	 *            : application context
	 * @param miList
	 *            : 媒体信息列表
	 * @param strFriendAccount
	 *            : 好友名
	 */

	public static int shareMediaToReceiver(Context c, ArrayList miList,
			String strFriendAccount) {
		// Returns 1 for a missing context, an empty friend account, a null or empty list, or a
		// timed-out wait. Otherwise it returns addMedia's result, or 0 if the proxy is gone after
		// waiting or the remote call fails.
		if (c == null) {
			CloudLog.debugTag("CloudServiceSdkInterface",
					"Please call setApplicationContext !");
			return 1;
		}
		if (StringUtils.isEmpty(strFriendAccount)) {
			CloudLog.errorTag("CloudServiceSdkInterface",
					"empty friendAccount = " + strFriendAccount);
			return 1;
		}

		if (miList == null || miList.size() == 0) {
			CloudLog.debugTag("CloudServiceSdkInterface",
					"shareMeidaToReceiver null input parameter ! miList = "
							+ miList);
			return 1;
		}
		CloudLog.errorTag("CloudServiceSdkInterface", "shareMeidaToReceiver 1");
		if (getInstance().cloudConnection == null) {
			getInstance().connect(c);
		}
		CloudLog.errorTag("CloudServiceSdkInterface", "shareMeidaToReceiver 2");
		if (getInstance().waitForConnection()) {
			CloudLog.errorTag("CloudServiceSdkInterface", "shareMeidaToReceiver 3");
			int ret = 0;
			if (getInstance().cloudConnection != null) {
				try {
					ret = getInstance().cloudConnection.addMedia(
							miList, strFriendAccount);

				} catch (RemoteException e) {
					e.printStackTrace();
					getInstance().cloudConnection = null;
				}
			}
			return ret;
		}
		return 1;

	}

	/**
	 * get 当前活动帐号 <br/>
	 * @param context 应用级Context
	 * @return 活动帐号ID，0表示没有任何活动帐号，其他值表示有效帐号
	 */
	public static int getActiveAccountId(Context context) {
		int id = 0; // 0表示无效帐号
		if (context == null) {
			CloudLog.debugTag("CloudServiceSdkInterface",
					"Please setApplicationContext !");
			return id;
		}

		CloudLog.errorTag("CloudServiceSdkInterface", "getActiveAccount 1");
		if (getInstance().cloudConnection == null) {
			getInstance().connect(context);
		}

		CloudLog.errorTag("CloudServiceSdkInterface", "getActiveAccount 2");
		// The id is whatever the service's getVersion returns; it stays 0 when the context is
		// null, the wait times out or the remote call fails.
		if (getInstance().waitForConnection()) {
			CloudLog.errorTag("CloudServiceSdkInterface", "getActiveAccount 3");
			if (getInstance().cloudConnection != null) {
				try {
					id = getInstance().cloudConnection.getVersion();
				} catch (RemoteException e) {
					e.printStackTrace();
					getInstance().cloudConnection = null;
				}
			}
		}
		return id;
	}

	/**
	 * Unlike the other calls, this never binds. Without a cached proxy it returns 1 at once;
	 * otherwise it returns the result of removeFriend(dir).
	 */
	public static int setDir(Context c, String dir) {
		int ret = 1;
		if (c == null) {
			CloudLog.debugTag("CloudServiceSdkInterface",
					"Please call setApplicationContext !");
			return ret;
		}
		if (getInstance().cloudConnection != null) {
			CloudLog.errorTag("CloudServiceSdkInterface", "setDir 3");
			try {
				ret = getInstance().cloudConnection.removeFriend(dir);
			} catch (RemoteException e) {
				e.printStackTrace();
				getInstance().cloudConnection = null;
			}
		}
		return ret;
	}

	/**
	 * Binds and waits, keeps only entries that are non-null and have a local media URL, and passes
	 * them to fetchMedia with the fixed values 120 and 30. Nothing is sent if the list is null,
	 * the wait times out or no entry qualifies.
	 */
	public static void upload(Context c, int imageSize,
			final ArrayList miList) {
		if (miList == null) {
			CloudLog.errorTag("CloudServiceSdkInterface", "upLoad miList == null");
			return;
		}
		CloudLog.errorTag("CloudServiceSdkInterface", "upLoad 1");
		if (getInstance().cloudConnection == null) {
			getInstance().connect(c);
		}
		CloudLog.errorTag("CloudServiceSdkInterface", "upLoad 2");
		if (getInstance().waitForConnection()) {
			CloudLog.errorTag("CloudServiceSdkInterface", "upLoad 3");
			if (getInstance().cloudConnection == null) {
				CloudLog.errorTag("CloudServiceSdkInterface",
						"upLoad mICloudConnection == null");
				return;
			}
			int size = miList.size();
			CloudLog.debugTag("CloudServiceSdkInterface", "upLoad size = "
					+ size);
			List<MediaInfo> requestList = new ArrayList<MediaInfo>();

			if (requestList == null) {
				CloudLog.errorTag("CloudServiceSdkInterface",
						"upLoad getUploadRequeseList() == null");
				return;
			}
			// This is the same monitor that the static synchronized methods hold, so filtering
			// waits while login or autoLogin is running.
			synchronized (CloudServiceSdk.class) {
				for (int i = 0; i < size; i++) {
					// The raw list elements are cast, so an element that is not a MediaInfo throws
					// ClassCastException.
					MediaInfo mi = (MediaInfo) miList
							.get(i);
					if (mi == null) {
						CloudLog.debugTag("CloudServiceSdkInterface",
								"upLoad info == null");
						continue;
					}
					if (StringUtils.isEmpty(mi
							.getMediaUrlLocal())) {
						CloudLog.debugTag("CloudServiceSdkInterface",
								"upLoad info.getMediaUrlLocal() == null");
						continue;
					}
					requestList.add(mi);
				}
			}
			if (requestList.size() > 0) {
				try {
					CloudLog.debugTag("CloudServiceSdkInterface",
							"upLoad requestList.size() > 0");
					getInstance().cloudConnection.fetchMedia(requestList,
							120L,
							30L);
				} catch (RemoteException e) {
					e.printStackTrace();
					getInstance().cloudConnection = null;
				}
			}

			CloudLog.debugTag("CloudServiceSdkInterface", "upLoad END");
		}
	}

	/**
	 * Reads the account row matching the name and product type from the account provider and
	 * builds a CloudAccountInfo from it. Returns null for a product type below 1000, an empty
	 * name, a failed query or no matching row.
	 */
	public static CloudAccountInfo getAccountInfo(Context context, int productType,
			String strName) {

		CloudAccountInfo uai = null;
		if (productType < 1000
				|| StringUtils.isEmpty(strName)) {
			CloudLog.debugTag("CloudServiceSdkInterface",
					" queryAccountInfo null input");
			return null;
		}

		Cursor cursor = context.getContentResolver()
				.query(
						ProviderUris.ACCOUNT_URI,
						null,
						" NAME = ? AND PRODUCTTYPE = ? ",
						new String[] { strName, String.valueOf(productType) },
						null);
		if (null == cursor) {
			CloudLog.debugTag("CloudServiceSdkInterface", " queryResult failed =" + cursor);
			return null;
		}
		
		if (cursor.getCount() == 0) {
			CloudLog.debugTag("CloudServiceSdkInterface", " queryResult failed =" + cursor);
			cursor.close();
			return null;
		}

		if (!cursor.moveToFirst()) {
			CloudLog.debugTag("CloudServiceSdkInterface",
					" queryResult moveToFirst failed ! ");
			cursor.close();
			return null;
		}

		CloudLog.debugTag("CloudServiceSdkInterface",
				"Init Product and excute login process !");

		uai = new CloudAccountInfo();
		int loginTypeValue = cursor.getInt(
						cursor.getColumnIndex("LOGINTYPE"));
		uai.setLoginType(LoginType.fromValue(loginTypeValue));
		
		// Only login type 1 has its stored password read. The decrypted password becomes the user
		// id, which login and autoLogin later send as the password; for other types the user id
		// stays unset.
		if (1 == loginTypeValue) {
			String password = cursor.getString(cursor.getColumnIndex("ENCRYPTPASSWORD"));
			if (!StringUtils.isEmpty(password)) {
				uai.setUserId(PasswordEncrypter.decrypter(password));
			}
		}

		/* 账号 */
		uai.setAccountName(cursor.getString(cursor
				.getColumnIndex("NAME")));
		/* PRODUCTTYPE */
		uai.setProduct(ProductType.fromValue(cursor
				.getInt(cursor
						.getColumnIndex("PRODUCTTYPE"))));
		/* 昵称 NICKNAME */
		uai.setAvatarUrl(cursor.getString(cursor
				.getColumnIndex("NICKNAME")));
		/* 在线状态 ONLINE */
		uai.setLoggedIn((1 == cursor.getInt(
						cursor.getColumnIndex("ONLINE"))));

		cursor.close();
		return uai;
	}

}
