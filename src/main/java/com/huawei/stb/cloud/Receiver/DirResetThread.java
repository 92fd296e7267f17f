/*
 * Runs on its own looper thread and, for message 0, re-points the cache and photo-share storage.
 * It first refreshes the cache directory. If a HiCloud share account is known, it resets that
 * account's media table, deletes its friend media and folder rows, and broadcasts
 * com.huawei.stb.cloud.photo with the account id. Unless the cache sits under /data/data/, it then
 * creates "<cache dir>/ps" and passes that path, two photo sizes and a storage limit to
 * DirSetting.setDir. Callers must start the thread and build a Handler on its looper with this
 * object as the callback.
 */
package com.huawei.stb.cloud.Receiver;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.huawei.hicloud.photosharesdk.api.DirSetting;
import com.huawei.hicloud.photosharesdk.api.vo.DirInfo;
import com.huawei.hicloud.photosharesdk.api.vo.PhotoSize;
import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.stb.cloud.ProductAdapter.ProductType;
import com.huawei.stb.cloud.ProductAdapter.Hicloud.HiCloudShareRequest;
import com.huawei.stb.cloud.download.CacheFileManager;
import com.huawei.stb.cloud.util.ContextHolder;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.DatabaseUtil;
import com.huawei.stb.cloud.util.DisplayConfig;
import com.huawei.stb.cloud.util.ProviderUris;
import com.huawei.stb.cloud.util.StringUtils;

import java.io.File;

public class DirResetThread extends HandlerThread implements Handler.Callback {
	final RemovableStorageReceiver receiver;

	public DirResetThread(RemovableStorageReceiver receiver, String name) {
		super(name);
		this.receiver = receiver;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Any what other than 0 is consumed without action; true is returned either way, so the
		// message counts as handled.
		switch (msg.what) {
		default:
			return true;
		case 0:
			CloudLog.debugTag("RemovableStorageReceiver", "Reset dir path !");
			// Runs before the context checks, so the cache directory is refreshed even when
			// everything after it is skipped.
			CacheFileManager.refreshCacheDir();
			// The provider deletes, the broadcast and setDir all need a context, so without both
			// contexts the handler stops here.
			if (ApplicationContext.getContext() == null || ContextHolder.getInstance() == null
					|| ContextHolder.getInstance().getContext() == null)
				break;
			DirInfo dirInfo = new DirInfo();
			// The same photo-share dir the HiCloud adapter sets up: "<cache dir>/ps", for example
			// "/mnt/sdcard/cloudCache/ps".
			String photoShareDir = CacheFileManager.getCacheDir() + "/" + "ps";
			int accountId = HiCloudShareRequest.getInstance().getAccountId();
			String cloudAccount = HiCloudShareRequest.getInstance().getCloudAccount();
			if (!StringUtils.isEmpty(cloudAccount)) {
				String mediaTableName = DatabaseUtil.buildMediaTableName(cloudAccount,
						ProductType.HICLOUD.toString());
				Uri tableUri;
				if (!StringUtils.isEmpty(mediaTableName)) {
					tableUri = Uri.parse("content://com.huawei.stb.cloud.provider.cloud" + "/" + mediaTableName);
					// Stores a last refresh time of 0 for this table before its shared rows are
					// removed.
					HiCloudShareRequest.getInstance().saveLastRefreshTime(ContextHolder.getInstance().getContext(),
							tableUri, 0);
					// Deletes only the rows whose FRIENDACCOUNTNAME is not 0; other rows in the
					// table stay.
					ContextHolder.getInstance().getContext().getContentResolver().delete(tableUri,
							" FRIENDACCOUNTNAME  !=  0  ", null);
				} else {
					CloudLog.debugTag("RemovableStorageReceiver", "No mediaTableName");
				}
				// The folder rows use the same FRIENDACCOUNTNAME filter, limited to this account
				// id, and are deleted even when no media table name could be built.
				ContextHolder.getInstance().getContext().getContentResolver().delete(ProviderUris.MEDIA_FOLDER_URI,
						" ACCOUNTID = ? AND FRIENDACCOUNTNAME  !=  0  ",
						new String[] { String.valueOf(accountId) });
				// The account id goes out as a string and DISPLAYNAME as "0", so receivers must
				// parse the id themselves.
				Intent intent = new Intent("com.huawei.stb.cloud.photo");
				intent.putExtra("ACCOUNTID", String.valueOf(accountId));
				intent.putExtra("DISPLAYNAME", "0");
				ContextHolder.getInstance().getContext().sendBroadcast(intent);
			} else {
				CloudLog.debugTag("RemovableStorageReceiver", "No share account");
			}
			// Photo share directories are only configured on removable storage
			if (photoShareDir.startsWith("/data/data/"))
				break;
			File dir = new File(photoShareDir);
			if (!dir.exists()) {
				CloudLog.debugTag("RemovableStorageReceiver", "mkdir for PhotoShare");
				dir.mkdirs();
			}
			dirInfo.setBaseDir(photoShareDir);
			PhotoSize abbrPhotoSize = new PhotoSize();
			abbrPhotoSize.setHeight(DisplayConfig.THUMB_HEIGHT);
			abbrPhotoSize.setWidth(DisplayConfig.THUMB_WIDTH);
			PhotoSize bigPhotoSize = new PhotoSize();
			bigPhotoSize.setHeight(DisplayConfig.MAX_HEIGHT);
			bigPhotoSize.setWidth(DisplayConfig.MAX_WIDTH);
			dirInfo.setAbbr_size(abbrPhotoSize);
			dirInfo.setBig_size(bigPhotoSize);
			dirInfo.setMaxStorage(300);
			int j = DirSetting.setDir(ContextHolder.getInstance().getContext(), dirInfo);
			// A return of 1 is only logged; the handler still reports the message as handled.
			if (j == 1)
				CloudLog.debugTag("RemovableStorageReceiver", "Setting dir doesn't exist !");
			break;
		}
		return true;
	}
}
