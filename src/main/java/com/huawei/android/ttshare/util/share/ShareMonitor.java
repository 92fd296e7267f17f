/*
 * Adds to ShareController a check for whether anything is shared.
 */
package com.huawei.android.ttshare.util.share;

public interface ShareMonitor extends ShareController {
    public boolean hasSharedFiles();
}
