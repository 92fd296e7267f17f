/*
 * Static upload tracking that CloudEventHandler updates on a cancel and
 * CloudUtil.clearImageUploadData resets; progressPercent comes from completedSize, the running
 * sizes and totalSize.
 */
package com.huawei.android.ttshare.cloud;

import java.util.ArrayList;

public class UploadState {
	public static ArrayList<String> uploadingPaths = new ArrayList<String>();
	public static ArrayList<String> waitingPaths = new ArrayList<String>();
	//progress percent
	public static int progressPercent = 0;
	public static long totalSize = 0;
	public static long completedSize = 0;
	public static int finishedCount = 0;
	public static int failedCount = 0;
}
