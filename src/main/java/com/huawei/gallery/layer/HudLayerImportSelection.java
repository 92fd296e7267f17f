/*
 * Runnable that imports like HudLayerImportParent, but only with a selection: with no selected
 * bucket, it broadcasts the select-album action to AutoUpload and returns before touching the
 * parent set.
 */
package com.huawei.gallery.layer;

import android.content.Intent;

class HudLayerImportSelection implements Runnable {
    final HudLayer hudLayer;

    HudLayerImportSelection(HudLayer hudLayer) {
        this.hudLayer = hudLayer;
    }

    public void run() {
        if (this.hudLayer.mGridLayer.getSelectedBuckets().size() == 0) {
            Intent intent = new Intent();
            intent.setAction("com.huawei.android.please.select.album");
            intent.setClassName(this.hudLayer.mContext.getPackageName(), "com.huawei.gallery.AutoUpload");
            this.hudLayer.mContext.sendBroadcast(intent);
            return;
        }
        this.hudLayer.mGridLayer.getMediaBucketList().setParentSet();
        this.hudLayer.importImage();
    }
}
