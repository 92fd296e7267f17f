/*
 * Runnable that opens CropImage for the first selected media item. It clears the grid selection,
 * then starts the activity for result code 100 with the camera crop action and the item's content
 * URI.
 */
package com.huawei.gallery.layer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.huawei.gallery.CropImage;
import com.huawei.gallery.struct.MediaBucketList;
import com.huawei.gallery.struct.MediaItem;

class HudLayerCropSelection implements Runnable {
    final HudLayer hudLayer;

    HudLayerCropSelection(HudLayer hudLayer) {
        this.hudLayer = hudLayer;
    }

    public void run() {
        MediaItem item = MediaBucketList.getFirstItemSelection(this.hudLayer.mGridLayer.getSelectedBuckets());
        // With no selected item nothing runs and the selection stays as it is.
        if (item != null) {
            this.hudLayer.mGridLayer.deselectAll();
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setClass(this.hudLayer.mContext, CropImage.class);
            intent.setData(Uri.parse(item.mContentUri));
            ((Activity) this.hudLayer.mContext).startActivityForResult(intent, 100);
        }
    }
}
