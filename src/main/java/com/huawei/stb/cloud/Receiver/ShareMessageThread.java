/*
 * Runs the share receiver's queued work on its own looper: it is the Handler.Callback for the
 * handler ShareMessageReceiver binds to this thread, and the message's what code selects the task.
 * Tasks mark accounts offline, refresh one received share folder, prune stale receiver rows, log
 * off, seed the first photo fetch time, open the image browser and record downloaded photo paths.
 * Most tasks first make sure HiCloudShareRequest holds an account id and name, resolving them from
 * the SDK's logged-on account and the account table when they are missing, and store them back for
 * later messages.
 */
package com.huawei.stb.cloud.Receiver;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.huawei.hicloud.photosharesdk.api.AccountSettings;
import com.huawei.hicloud.photosharesdk.api.FolderLogic;
import com.huawei.hicloud.photosharesdk.api.vo.AccountInfo;
import com.huawei.hicloud.photosharesdk.api.vo.FriendsInfo;
import com.huawei.hicloud.photosharesdk.api.vo.ShareFolder;
import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.stb.cloud.ProductAdapter.ProductType;
import com.huawei.stb.cloud.ProductAdapter.Hicloud.HiCloudShareRequest;
import com.huawei.stb.cloud.util.CursorUtil;
import com.huawei.stb.cloud.util.ProviderUris;
import com.huawei.stb.cloud.util.ContextHolder;
import com.huawei.stb.cloud.util.DatabaseUtil;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;

public class ShareMessageThread extends HandlerThread implements Handler.Callback {
	final ShareMessageReceiver receiver;

	public ShareMessageThread(ShareMessageReceiver receiver,
			String name) {
		super(name);
		this.receiver = receiver;
	}

	/**
	 * Every message is dropped while the SDK context or the held context is missing; each path
	 * reports the message as handled by returning true.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		CloudLog.debugTag("InfoCMsgReceiver", "handleMessage : " + msg);
		if (ApplicationContext.getContext() == null
				|| ContextHolder.getInstance() == null
				|| ContextHolder.getInstance().getContext() == null) {
			CloudLog.debugTag("InfoCMsgReceiver", "Context is null");
			return true;
		}
		// Java matches case labels whatever their order, so the default branch in the middle only
		// takes codes outside 0 to 7, which are the per-folder hash codes the receiver sends for
		// content changes; default returns, so it never runs on into case 4.
		switch (msg.what) {
		case 0:
			if (ContextHolder.getInstance() == null
					|| ContextHolder.getInstance().getContext() == null) {
				return true;
			}
			CloudLog.debugTag("InfoCMsgReceiver", "CLEAR_ACCOUNT_MSG!");
			ContentValues values = new ContentValues();
			// The update has no selection, so every account row is marked offline, not just the
			// current one.
			values.put("ONLINE", false);
			ContextHolder.getInstance().getContext().getContentResolver()
					.update(ProviderUris.ACCOUNT_URI, values, null, null);
			// Notify the DLNA service that the cloud device is down
			Intent intent = new Intent("com.huawei.dlna.service.action.OnDMSDown");
			intent.putExtra("com.huawei.dlna.service.extra.reserve", "");
			intent.putExtra("com.huawei.dlna.service.extra.deviceID", 22);
			ContextHolder.getInstance().getContext().sendBroadcast(intent);

			AccountSettings
					.getLogOnInfo(ContextHolder.getInstance().getContext());
			break;

		default:
			CloudLog.debugTag("InfoCMsgReceiver", "GET_SHARE_MSG start !");

			if (msg.obj == null) {
				return true;
			}
			if (msg.obj instanceof String) {

				String dirPath = (String) msg.obj;
				if (StringUtils.isEmpty(dirPath)) {
					return true;
				}

				ArrayList<ShareFolder> shareFolderList = null;

				// Folder type 2 is the same type the receiver checks before queuing this refresh;
				// the loop takes the first folder whose local path equals the message path and
				// stops, so the list passed on holds at most one folder.
				ArrayList<ShareFolder> folders = FolderLogic
						.getFolderInfoList(ContextHolder.getInstance()
								.getContext(), 2,
								1);
				if (folders != null) {
					int size = folders.size();
					if (size > 0) {
						for (int i = 0; i < size; i++) {
							ShareFolder folder = folders.get(i);
							if (folder == null || folder.getLocalPath() == null) {
								continue;
							}
							if (folder.getLocalPath().equals(dirPath)) {
								if (shareFolderList == null) {
									shareFolderList = new ArrayList<ShareFolder>();
								}
								CloudLog.debugTag("InfoCMsgReceiver",
										"Add receive folder!");
								shareFolderList.add(folder);
								break;
							}
						}
					}
				}
				// When no folder matches, nothing is refreshed and the message ends quietly.
				if (shareFolderList != null) {
					HiCloudShareRequest.getInstance().refreshSharePhotos(
							shareFolderList, true);
				}
			}
			return true;

		// Reconciles stored receivers with the SDK: the accounts of every receiver of every folder
		// this account shares are gathered into a set, then stored friend rows (FRIENDTYPE 2) for
		// names outside the set are deleted.
		case 4: {
			CloudLog.debugTag("InfoCMsgReceiver",
					"getMyShareReceiver GET_RECEIVER_MSG");

			int curMinAccountId = HiCloudShareRequest.getInstance()
					.getAccountId();
			// An id of 0 or below means none is cached, so it is resolved from the logged-on
			// account and stored back before continuing.
			if (curMinAccountId <= 0) {

				AccountInfo accInfo = AccountSettings
						.getLogOnInfo(ContextHolder.getInstance().getContext());
				if (accInfo == null) {
					return true;
				}
				String accountName = accInfo.getAccountName();
				curMinAccountId = DatabaseUtil.getAccountIdByName(
						ProductType.HICLOUD, accInfo.getAccountName());
				HiCloudShareRequest.getInstance()
						.setAccountId(curMinAccountId);
				HiCloudShareRequest.getInstance().setCloudAccount(accountName);
			}
			if (curMinAccountId <= 0) {
				CloudLog.debugTag("InfoCMsgReceiver", "accountId <= 0");
				return true;
			}
			ArrayList<ShareFolder> myShareFolders = FolderLogic
					.getFolderInfoList(ContextHolder.getInstance()
							.getContext(), 1,
							1);
			if (myShareFolders == null || myShareFolders.size() == 0) {
				CloudLog.debugTag("InfoCMsgReceiver", "no myShareFolders");
				return true;
			}
			CloudLog.debugTag("InfoCMsgReceiver", " myShareFolders.size() : "
					+ myShareFolders.size());

			HashSet<String> hash = new HashSet<String>();
			int size = myShareFolders.size();
			for (int i = 0; i < size; i++) {
				ShareFolder folder = FolderLogic.getFolderInfoByPath(
						ContextHolder.getInstance().getContext(),
						myShareFolders.get(i).getSharePath(),
						1);

				if (folder == null) {
					continue;
				}
				ArrayList<FriendsInfo> receiver = folder.getReceiver();
				if (receiver == null || receiver.size() == 0) {
					continue;
				}
				int len = receiver.size();
				for (int j = 0; j < len; j++)
					hash.add(receiver.get(j).getAccount());
			}

			int friendTotal = hash.size();

			Cursor cursor = ContextHolder
					.getInstance()
					.getContext()
					.getContentResolver()
					.query(ProviderUris.MEDIA_FOLDER_URI,
							null,
							" ACCOUNTID = ?  AND FRIENDTYPE = 2",
							new String[] { String.valueOf(curMinAccountId) },
							null);
			if (cursor == null) {
				return true;
			}
			// Pruning runs only when there are more rows than distinct receivers; e.g. set {a, b}
			// and rows a, b, c give 3 > 2, so row c is deleted, while rows a and c against set {a,
			// b} give 2, not more, and nothing is removed.
			if (cursor.getCount() > friendTotal) {
				CloudLog.debugTag("InfoCMsgReceiver",
						"Receiver in DB > actual receivers");
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String friendAccount = cursor.getString(cursor
							.getColumnIndex("FRIENDACCOUNTNAME"));
					if (hash.contains(friendAccount)) {
						cursor.moveToNext();
						continue;
					}
					CloudLog.debugTag("InfoCMsgReceiver", "Delete friend!");
					ContextHolder
							.getInstance()
							.getContext()
							.getContentResolver()
							.delete(ProviderUris.MEDIA_FOLDER_URI,
									" ACCOUNTID = ? AND FRIENDACCOUNTNAME = ?  AND FRIENDTYPE = 2",
									new String[] {
											String.valueOf(curMinAccountId),
											friendAccount });


					cursor.moveToNext();
				}
			}
			// The cursor is closed on both the pruning and non-pruning paths; the early returns
			// above all happen before it is opened.
			CursorUtil.close(cursor);
		}

			break;

		case 5: {
			CloudLog.debugTag("InfoCMsgReceiver", "ACCOUNT_LOGOFF_MSG !");
			AccountInfo info = AccountSettings
					.getLogOnInfo(ContextHolder.getInstance().getContext());
			// Logging off only happens when the SDK still has a named logged-on account; the
			// cached id and name are then reset so later messages resolve the account afresh.
			if (info != null && !StringUtils.isEmpty(info.getAccountName())) {
				CloudLog.debugTag("InfoCMsgReceiver", "Push logout account = "
						+ info.getAccountName());
				AccountSettings.logOffSetting(ContextHolder.getInstance()
						.getContext());
				HiCloudShareRequest.getInstance().setAccountId(
						0);
				HiCloudShareRequest.getInstance().setCloudAccount("");
			}
		}
			break;

		case 3: {
			int curAccountId = HiCloudShareRequest.getInstance()
					.getAccountId();
			if (curAccountId <= 0) {
				AccountInfo accInfo = AccountSettings
						.getLogOnInfo(ContextHolder.getInstance().getContext());
				if (accInfo == null) {
					return true;
				}
				String accountName = accInfo.getAccountName();
				curAccountId = DatabaseUtil.getAccountIdByName(
						ProductType.HICLOUD, accInfo.getAccountName());
				HiCloudShareRequest.getInstance().setAccountId(curAccountId);
				HiCloudShareRequest.getInstance().setCloudAccount(accountName);
			}
			if (curAccountId <= 0) {
				CloudLog.debugTag("InfoCMsgReceiver", "accountId <= 0");
				return true;
			}
			// The time is seeded only when the stored value is 0 or below, so an earlier fetch
			// time is never overwritten.
			if (DatabaseUtil.getAccountIntColumn(ContextHolder.getInstance()
					.getContext(), "LASTGETPHOTOTIME",
					String.valueOf(curAccountId)) <= 0) {
				// Current time in seconds, shifted back by eight hours
				int gmtTime = (int) (System.currentTimeMillis() / 1000L) - 28800;
				CloudLog.debugTag("InfoCMsgReceiver",
						"System current GMT time is : " + gmtTime);
				ContentValues timeValues = new ContentValues();
				timeValues.put("LASTGETPHOTOTIME", Integer.valueOf(gmtTime));
				ContextHolder
						.getInstance()
						.getContext()
						.getContentResolver()
						.update(ProviderUris.ACCOUNT_URI, timeValues,
								" ACCOUNTID = ? ",
								new String[] { String.valueOf(curAccountId) });
			}
		}
			break;

		case 6: {
			CloudLog.debugTag("InfoCMsgReceiver",
					"DELETE_SHARE_FOLDER_MSG start !");

			// Refreshes share photos with no folder list and the flag false, unlike the default
			// branch, which passes one folder and true.
			HiCloudShareRequest.getInstance().refreshSharePhotos(null, false);
		}
			break;

		case 1:
			break;

		case 2: {
			// Resolves the account the same way as the receiver's push branch when the cached id
			// is 0 or the name is empty, then launches the other app's image browser for it.
			int accountId = HiCloudShareRequest.getInstance().getAccountId();
			String accountName = HiCloudShareRequest.getInstance()
					.getCloudAccount();
			if (accountId == 0 || StringUtils.isEmpty(accountName)) {
				CloudLog.debugTag("InfoCMsgReceiver",
						"ReceiveShareThread No current push account !");
				if (ApplicationContext.getContext() == null
						|| ContextHolder.getInstance() == null
						|| ContextHolder.getInstance().getContext() == null) {
					CloudLog.debugTag("InfoCMsgReceiver", "Context is null");
					return true;
				}
				AccountInfo accInfo = AccountSettings
						.getLogOnInfo(ContextHolder.getInstance().getContext());
				if (accInfo == null) {
					return true;
				}
				accountName = accInfo.getAccountName();
				accountId = DatabaseUtil.getAccountIdByName(
						ProductType.HICLOUD, accInfo.getAccountName());
				HiCloudShareRequest.getInstance().setAccountId(accountId);
				HiCloudShareRequest.getInstance().setCloudAccount(accountName);
			}
			CloudLog.debugTag("InfoCMsgReceiver",
					"start CloudDeviceImageBrowserActivity for account : "
							+ accountName);
			Intent browserIntent = new Intent();
			browserIntent.setClassName("com.huawei.iptv.stb.dlna",
					"com.huawei.iptv.stb.dlna.ui.CloudDeviceImageBrowserActivity");
			Bundle bundle = new Bundle();
			// The account id is passed as a string twice in the bundle, while the account name
			// goes on the intent itself rather than in the bundle.
			bundle.putString("device_id", String.valueOf(accountId));
			bundle.putInt("_id", 1001);
			bundle.putString("ACCOUNTID", String.valueOf(accountId));
			browserIntent.putExtra("NAME", accountName);
			bundle.putInt("devices_type", -19);
			browserIntent.putExtra("CURRENTMEDIAINFO", bundle);
			// NEW_TASK is required because startActivity is called from the held context rather
			// than from an activity; EXCLUDE_FROM_RECENTS keeps the browser out of the
			// recent-tasks list.
			browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			browserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			browserIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			ContextHolder.getInstance().getContext().startActivity(browserIntent);
		}
			break;

		case 7: {
			CloudLog.debugTag("InfoCMsgReceiver", "UPDATE_URL_MSG start !");
			if (msg.obj != null) {
				if (msg.obj instanceof String) {
					String photoPath = (String) msg.obj;
					// The photo name is the text after the last slash, e.g. "/mnt/usb/share/a.jpg"
					// gives "a.jpg"; with no slash lastIndexOf returns -1 and the whole path is
					// used.
					String photoName = photoPath.substring(
							photoPath.lastIndexOf('/') + 1, photoPath.length());
					int curAccountID = HiCloudShareRequest.getInstance()
							.getAccountId();
					// Only a cached id of exactly 0 triggers the lookup from the logged-on account
					// here.
					if (curAccountID == 0) {
						CloudLog.debugTag("InfoCMsgReceiver",
								"ReceiveShareThread No current push account !");
						AccountInfo accInfo = AccountSettings
								.getLogOnInfo(ContextHolder.getInstance()
										.getContext());
						if (accInfo == null) {
							return true;
						}
						String cloudAccount = accInfo.getAccountName();
						curAccountID = DatabaseUtil.getAccountIdByName(
								ProductType.HICLOUD, cloudAccount);
						HiCloudShareRequest.getInstance().setAccountId(
								curAccountID);
						HiCloudShareRequest.getInstance().setCloudAccount(
								cloudAccount);
					}
					// Each account has its own media table; when no table name is found for the
					// id, the path is not recorded.
					String shareMediaTableName = DatabaseUtil.getMediaTableName(ContextHolder.getInstance().getContext(), curAccountID);
					if (!StringUtils.isEmpty(shareMediaTableName)) {
						Uri ShareMediaTableUri = DatabaseUtil
								.getMediaUri(shareMediaTableName);
						ContentValues localvalues = new ContentValues();
						localvalues.put("MEDIAURLLOCAL", photoPath);
						// Every row with this media name and a friend account name is set to the
						// local path; a result other than 1, whether no match or several rows
						// sharing the name, is logged.
						int ret = ContextHolder
								.getInstance()
								.getContext()
								.getContentResolver()
								.update(ShareMediaTableUri,
										localvalues,
										"MEDIANAME = ? AND FRIENDACCOUNTNAME != 0 ",
										new String[] { photoName });

						if (ret != 1) {
							CloudLog.debugTag("InfoCMsgReceiver",
									"Update error ! Result = " + ret);
						}
					}
				}
			}
			return true;
		}
		}
		return true;
	}
}
