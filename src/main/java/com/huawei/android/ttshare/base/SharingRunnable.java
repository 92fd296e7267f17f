/*
 * Runs on the worker thread that BaseActivity.onResult starts after a successful share. It queues
 * uploads through an UploadDao built from the activity and then clears image caches.
 */
package com.huawei.android.ttshare.base;

import com.huawei.android.ttshare.cloud.dao.UploadDao;
import com.huawei.android.ttshare.util.CacheUtils;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.ShareConstants;
import com.huawei.stb.cloud.aidl.MediaInfo;

import java.util.ArrayList;

/**
 * Adds one upload for each receiver in ShareConstants.pendingBitmaps and each MediaInfo in
 * ShareConstants.cachedBitmaps. For example, 2 receivers and 3 items give 6 uploads.
 */
class SharingRunnable implements Runnable {

    final BaseActivity activity;

    SharingRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UploadDao uploadDao = new UploadDao(activity);
        LogUtil.info("IShare.BaseActivity", "currentSharingReceiver" + ShareConstants.pendingBitmaps);
        // When pendingBitmaps is null no uploads are queued, but the caches are still cleared.
        if (ShareConstants.pendingBitmaps != null) {
            for (String receiver : (ArrayList<String>) ShareConstants.pendingBitmaps) {
                for (MediaInfo info : (ArrayList<MediaInfo>) ShareConstants.cachedBitmaps) {
                    uploadDao.addUpload(receiver, info);
                }
            }
        }
        // Runs after the loops, so cached images are cleared only once every upload has been
        // added.
        CacheUtils.clearImageCaches();
    }
}
