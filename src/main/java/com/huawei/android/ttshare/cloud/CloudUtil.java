/*
 * Holds the application context, the registered SDK callback and the upload-mode and sync flags as
 * statics, and resets the two upload tracking sets. setUploadListener wraps a ToastHandler in a
 * CloudEventHandler and registers it with the SDK; that callback reads appContext, so
 * setAppContext should be called before it. clearImageUploadData resets UploadState and
 * clearVideoUploadData resets GlobalVariables, each together with the matching FileSizeUtil cache.
 */
package com.huawei.android.ttshare.cloud;

import android.content.Context;

import com.huawei.android.ttshare.ui.message.ToastHandler;
import com.huawei.android.ttshare.util.FileSizeUtil;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.stb.cloud.CloudServiceSdk;
import com.huawei.stb.cloud.ServiceCallback;

/**
 * Process-wide static state for cloud uploads, shared with CloudEventHandler and CloudLoginState.
 */
public class CloudUtil {
	public static ServiceCallback cloudListener;
	/**
	 * Package-private so CloudEventHandler can hand it to FileSizeUtil; it stays null until
	 * setAppContext is called.
	 */
	static Context appContext;

	public static int uploadMode = 0;

	public static boolean syncing = false;
	public static String syncCameraFlag = "isFromSyncCamera";
	public static int getUploadMode() {
		return uploadMode;
	}
	
	public static void setUploadMode(int m) {
		uploadMode = m;
	}

	public static void setAppContext(Context context) {
		appContext = context;
	}

	public static void setUploadListener(ToastHandler h) {
		// Each call builds a new callback around the given handler and registers it; cloudListener
		// keeps the latest one.
		cloudListener = new CloudEventHandler(h);
		CloudServiceSdk.getInstance().registerCallBack(cloudListener);
	}
	public static void setSyncing(boolean oblySyncing){
		syncing = oblySyncing;
	}
	public static boolean isVideoFile(String filePath){
		// The extension must follow a dot and end the path, and (?i) makes only the extension
		// case-insensitive, so "clip.MKV" matches while "clip.mp4.bak" and "mp4" do not.
		String video = "^.*?\\.(?i)(mp4|3gp|3g2|wmv|ts|mkv|flv)(?-i)$";
		if(filePath.matches(video)){
			return true;
		}
		return false;
	}


	public static void clearImageUploadData(Context context) {
		LogUtil.info("CloudUtil", "clearAllImageUploadData........");
		FileSizeUtil.clearImageUploadInfo(context);
		UploadState.uploadingPaths.clear();
		UploadState.waitingPaths.clear();
		UploadState.progressPercent = 0;
		UploadState.totalSize = 0;
		UploadState.completedSize = 0;
		UploadState.finishedCount = 0;
		UploadState.failedCount = 0;
	}

	public static boolean isSyncing() {
		return syncing;
	}

	public static void clearVideoUploadData(Context context) {
		LogUtil.info("CloudUtil", "clearAllVideoUploadData........");
		FileSizeUtil.clearVideoUploadInfo(context);
		GlobalVariables.uploadingFiles.clear();
		GlobalVariables.pendingFiles.clear();
		GlobalVariables.allProgress = 0;
		GlobalVariables.allTotalSize = 0;
		GlobalVariables.allUploadedSize = 0;
		GlobalVariables.failedCount = 0;
		GlobalVariables.finishedCount = 0;
	}

	/**
	 * Resets image state and then video state; each half also clears its FileSizeUtil cache.
	 */
	public static void clearAllUploadData(Context context) {
		clearImageUploadData(context);
		clearVideoUploadData(context);
	}
}
