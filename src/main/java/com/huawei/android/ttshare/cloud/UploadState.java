package com.huawei.android.ttshare.cloud;

import java.util.ArrayList;

/**
 * Upload counters read and updated by CloudEventHandler. CloudUtil.clearImageUploadData resets all
 * of them together.
 */
public class UploadState {
	public static ArrayList pendingPaths = new ArrayList();
	public static ArrayList activePaths = new ArrayList();
	//progress percent
	public static int progressPercent = 0;
	public static long totalSize = 0;
	public static long completedSize = 0;
	public static int finishedCount = 0;
	public static int failedCount = 0;
}
