/*
 * Receives the outcome of a download task for one media item.
 */
package com.huawei.stb.cloud.download;

import com.huawei.stb.cloud.aidl.MediaInfo;

public interface DownloadCallback {
    void onDownloadResult(int downloadResult, int message, MediaInfo info, boolean getThumb);
}
