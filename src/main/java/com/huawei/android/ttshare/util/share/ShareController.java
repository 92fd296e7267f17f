/*
 * Declares the begin, share, query and end steps of a batched sharing session.
 */
package com.huawei.android.ttshare.util.share;

public interface ShareController {
    public void beginSharing();

    public void shareFile(String localPath);

    public int getShareState(String localPath);

    public void endSharing();

}
