/*
 * Moves the cloud bucket's set to the front of the grid's media feed, then sets grid state 0 if
 * the HUD is fully opaque, or otherwise only restores its opacity.
 */
package com.huawei.gallery.layer;

import com.huawei.gallery.datasource.LocalDataSource;
import com.huawei.gallery.struct.MediaSet;

class CloudBucketRunnable implements Runnable {
    final GridLayer gridLayer;

    CloudBucketRunnable(GridLayer ref) {
        gridLayer = ref;
    }

    @Override
    public void run() {
        // Skipped when no feed is attached; a missing cloud set leaves the order unchanged.
        if (gridLayer.mMediaFeed != null) {
            MediaSet cloudSet = gridLayer.mMediaFeed.getMediaSet(LocalDataSource.CLOUD_BUCKET_ID);
            if (cloudSet != null) {
                gridLayer.mMediaFeed.moveSetToFront(cloudSet);
            }
        }

        if (gridLayer.mHud.getAlpha() == 1.0f) {
            // State stays as is while a feed change is pending.
            if (!gridLayer.mFeedAboutToChange) {
                gridLayer.setState(0);
            }
        } else {
            gridLayer.mHud.setAlpha(1.0f);
        }
    }
}
