/*
 * Static upload counters and two path lists. CloudFileUtil queues paths in pendingFiles, moves
 * them to uploadingFiles and adds batch sizes to allTotalSize.
 */
package com.huawei.android.ttshare.cloud;

import java.util.ArrayList;

public class GlobalVariables {
    public static int failedCount = 0;

    public static int allProgress = 0;

    public static long allTotalSize = 0L;

    public static long allUploadedSize = 0L;

    public static int finishedCount = 0;

    public static ArrayList<String> uploadingFiles = new ArrayList<String>();

    public static ArrayList<String> pendingFiles = new ArrayList<String>();
}
