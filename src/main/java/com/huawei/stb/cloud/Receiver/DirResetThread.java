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
import com.huawei.stb.cloud.util.StringUtils2;

import java.io.File;

/**
 * Background looper thread that rebuilds the photo-share cache location. Messages are handled on
 * this thread through handleMessage.
 */
public class DirResetThread extends HandlerThread implements Handler.Callback {
	final RemovableStorageReceiver receiver;

	public DirResetThread(RemovableStorageReceiver paramRemovableStorageReceiver, String paramString) {
		super(paramString);
		this.receiver = paramRemovableStorageReceiver;
	}

	@Override
	public boolean handleMessage(Message paramMessage) {
		// Only message 0 does any work. Every other code is consumed and ignored.
		switch (paramMessage.what) {
		default:
			return true;
		case 0:
			CloudLog.debugTag("RemovableStorageReceiver", "Reset dir path !");
			// This refresh runs before anything else, because the base directory below is built
			// from CacheFileManager.externalStorageDir.
			CacheFileManager.refreshCacheDir();
			// If either context is missing, nothing is cleared and no directory is configured.
			if (ApplicationContext.getContext() == null || ContextHolder.getInstance() == null
					|| ContextHolder.getInstance().getContext() == null)
				break;
			DirInfo localDirInfo = new DirInfo();
			// The same photo-share dir the HiCloud adapter sets up: "<cache dir>/ps", for example
			// "/mnt/sdcard/cloudCache/ps".
			String str1 = CacheFileManager.getCacheDir() + "/" + "ps";
			int accountId = HiCloudShareRequest.getInstance().getAccountId();
			String cloudAccount = HiCloudShareRequest.getInstance().getCloudAccount();
			// Share rows are cleared only when a share account is present. Directory setup further
			// down runs either way.
			if (!StringUtils2.isEmpty(cloudAccount)) {
				String mediaTableName = DatabaseUtil.buildMediaTableName(cloudAccount,
						ProductType.HICLOUD.toString());
				Uri localUri;
				if (!StringUtils2.isEmpty(mediaTableName)) {
					localUri = Uri.parse("content://com.huawei.stb.cloud.provider.cloud" + "/" + mediaTableName);
					// The last refresh time for this table goes back to 0 in the same step that
					// deletes its friend rows.
					HiCloudShareRequest.getInstance().saveLastRefreshTime(ContextHolder.getInstance().getContext(),
							localUri, 0);
					ContextHolder.getInstance().getContext().getContentResolver().delete(localUri,
							" FRIENDACCOUNTNAME  !=  0  ", null);
				} else {
					CloudLog.debugTag("RemovableStorageReceiver", "No mediaTableName");
				}
				// Folder rows are limited to the current account id, which is passed as a bound
				// argument rather than concatenated.
				ContextHolder.getInstance().getContext().getContentResolver().delete(ProviderUris.MEDIA_FOLDER_URI,
						" ACCOUNTID = ? AND FRIENDACCOUNTNAME  !=  0  ",
						new String[] { String.valueOf(accountId) });
				Intent localIntent = new Intent("com.huawei.stb.cloud.photo");
				localIntent.putExtra("ACCOUNTID", String.valueOf(accountId));
				localIntent.putExtra("DISPLAYNAME", "0");
				ContextHolder.getInstance().getContext().sendBroadcast(localIntent);
			} else {
				CloudLog.debugTag("RemovableStorageReceiver", "No share account");
			}
			// Photo share directories are only configured on removable storage
			if (str1.startsWith("/data/data/"))
				break;
			File localFile = new File(str1);
			if (!localFile.exists()) {
				CloudLog.debugTag("RemovableStorageReceiver", "mkdir for PhotoShare");
				// mkdirs also creates any missing parent directories.
				localFile.mkdirs();
			}
			localDirInfo.setBaseDir(str1);
			PhotoSize abbrPhotoSize = new PhotoSize();
			// The thumbnail and full-size bounds both come from DisplayConfig.
			abbrPhotoSize.setHeight(DisplayConfig.THUMB_HEIGHT);
			abbrPhotoSize.setWidth(DisplayConfig.THUMB_WIDTH);
			PhotoSize bigPhotoSize = new PhotoSize();
			bigPhotoSize.setHeight(DisplayConfig.MAX_HEIGHT);
			bigPhotoSize.setWidth(DisplayConfig.MAX_WIDTH);
			localDirInfo.setAbbr_size(abbrPhotoSize);
			localDirInfo.setBig_size(bigPhotoSize);
			localDirInfo.setMaxStorage(300);
			int j = DirSetting.setDir(ContextHolder.getInstance().getContext(), localDirInfo);
			// Only a result of 1 is logged. Other results pass without any trace.
			if (j == 1)
				CloudLog.debugTag("RemovableStorageReceiver", "Setting dir doesn't exist !");
			break;
		}
		return true;
	}
}
