/*
 * Runnable that lowers itself to background priority, waits two seconds, then builds thumbnails
 * through CacheService.
 */
package com.huawei.cache;

import android.content.Context;
import android.os.Process;

class ThumbnailBuildTask implements Runnable {

    ThumbnailBuildTask(final Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        try {
            Thread.sleep(2000);
        } catch (final InterruptedException e) {
            // An interrupt during the wait skips the build entirely.
            return;
        }
        CacheService.buildThumbnails(this.context);

    }

    private final Context context;
}
