/*
 * Runnable that uploads the selected buckets after a size check. It first calls
 * CloudDataTmp.reverseData, then shows a toast and stops when nothing is selected. Otherwise it
 * locks UploadManager.uploadingViewList and adds the grid bucket list's size to that list's size.
 * Depending on the total it may ask for confirmation or refuse; if neither, it calls uploadImages
 * and clears the selection.
 */
package com.huawei.gallery.layer;

import android.content.res.Resources;
import android.widget.Toast;

import com.huawei.app.App;
import com.huawei.cloud.CloudDataTmp;
import com.huawei.comm.services.connection.ConnectionTask;
import com.huawei.gallery.R;
import com.huawei.gallery.struct.MediaBucket;
import com.huawei.gallery.struct.MediaBucketList;
import com.huawei.hidisk.logic.upload.UploadManager;

import java.util.ArrayList;

class HudLayerUploadSelection implements Runnable {
    final HudLayer hudLayer;

    HudLayerUploadSelection(HudLayer hudLayer) {
        this.hudLayer = hudLayer;
    }

    public void run() {
        CloudDataTmp.reverseData();
        ArrayList<MediaBucket> list = this.hudLayer.mGridLayer.getSelectedBuckets();
        Resources res = this.hudLayer.mContext.getResources();
        if (list.size() == 0) {
            App.get(this.hudLayer.mContext).showToast(res.getString(R.string.select_need_import_image), Toast.LENGTH_SHORT);
            return;
        }
        MediaBucketList bucketList = this.hudLayer.mGridLayer.getMediaBucketList();
        synchronized (UploadManager.uploadingViewList) {
            int size = bucketList.size();
            if (UploadManager.uploadingViewList != null) {
                size += UploadManager.uploadingViewList.size();
            }
            // More than 10 pending uploads needs confirmation off Wi-Fi; more than 20 is refused
            if (size > 10 && size <= 20) {
                // Example: 12 buckets plus 3 uploading gives 15, which off Wi-Fi builds the upload
                // confirmation and returns; a total of 25 would show the limit toast instead.
                if (!ConnectionTask.isWifi(this.hudLayer.mContext)) {
                    this.hudLayer.buildUploadConfirm();
                    return;
                }
            } else if (size > 20) {
                App.get(this.hudLayer.mContext).showToast(this.hudLayer.mContext.getResources().getString(R.string.max_of_uploading), Toast.LENGTH_LONG);
                return;
            }
        }
        // Reached for totals of 10 or less, or 11 to 20 on Wi-Fi, after the lock on the list is
        // released.
        this.hudLayer.uploadImages();
        this.hudLayer.mGridLayer.deselectAll();
    }
}
