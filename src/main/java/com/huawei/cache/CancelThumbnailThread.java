/*
 * Thread that cancels a pending MediaStore thumbnail request, for an image or a video, after a
 * fixed delay.
 */
package com.huawei.cache;

import android.content.Context;
import android.provider.MediaStore;

class CancelThumbnailThread extends Thread {

    CancelThumbnailThread(final boolean isVideo, final Context context, final long thumbnailId) {
        this.isVideo = isVideo;
        this.context = context;
        this.thumbnailId = thumbnailId;
    }

    @Override
    public void run() {
        try {
            // Waits 5000 ms first; an interrupt only shortens the wait, and the cancel still runs.
            Thread.sleep(MIN_THUBNAIL_WAIT_TIME_MILLISECONDS);
        } catch (final InterruptedException e) {
            // ignore
        }
        // Any failure during the cancel is swallowed, so the thread always ends quietly.
        try {
            if (this.isVideo) {
                MediaStore.Video.Thumbnails.cancelThumbnailRequest(this.context.getContentResolver(),
                        this.thumbnailId);
            } else {
                MediaStore.Images.Thumbnails.cancelThumbnailRequest(this.context.getContentResolver(),
                        this.thumbnailId);
            }
        } catch (final Exception e) {
            // ignore
        }
    }

    private final Context context;
    private final long thumbnailId;
    private final boolean isVideo;

    private static final int MIN_THUBNAIL_WAIT_TIME_MILLISECONDS = 5000;
}
