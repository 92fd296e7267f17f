/*
 * Loads ShowImageActivity's picture in two passes, first a display-size decode and then a
 * thumbnail decode. Each result is stored in activity.bitmap and followed by message 0, which
 * ShowImageHandler uses to show the bitmap.
 */
package com.huawei.multiscreen.activity;

import com.huawei.android.ttshare.util.ShareUtils;

class ImageLoadRunnable implements Runnable {
    final ShowImageActivity activity;

    ImageLoadRunnable(ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bitmap = ShareUtils.decodeFileForDisplay(activity.filePath);
        activity.handler.sendEmptyMessage(0);
        activity.bitmap = ShareUtils.decodeFileForThumbnail(activity.filePath);
        activity.handler.sendEmptyMessage(0);
    }
}
