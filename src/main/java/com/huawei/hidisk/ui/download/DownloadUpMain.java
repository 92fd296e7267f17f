package com.huawei.hidisk.ui.download;

import android.app.ActivityGroup;

/**
 * Base of the up/download manager screen: a group whose tabs are the download and upload lists.
 */
public class DownloadUpMain extends ActivityGroup {
}
