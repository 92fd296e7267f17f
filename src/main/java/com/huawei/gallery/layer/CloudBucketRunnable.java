package com.huawei.gallery.layer;

import com.huawei.gallery.datasource.LocalDataSource;
import com.huawei.gallery.struct.MediaSet;

/**
 * Moves the cloud bucket's set to the front of the feed, then either restores the HUD or switches
 * to state 0.
 */
class CloudBucketRunnable implements Runnable {
    final GridLayer this$0;

    CloudBucketRunnable(GridLayer ref) {
        this$0 = ref;
    }

    @Override
    public void run() {
        if (this$0.mMediaFeed != null) {
            MediaSet cloudSet = this$0.mMediaFeed.getMediaSet(LocalDataSource.CLOUD_BUCKET_ID);
            if (cloudSet != null) {
                this$0.mMediaFeed.moveSetToFront(cloudSet);
            }
        }

        // A faded HUD is only brought back to full alpha. State 0 needs a later run at full alpha.
        if (this$0.mHud.getAlpha() == 1.0f) {
            if (!this$0.mFeedAboutToChange) {
                this$0.setState(0);
            }
        } else {
            this$0.mHud.setAlpha(1.0f);
        }
    }
}
