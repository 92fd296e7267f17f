/*
 * Runnable that asks the HUD layer to build the delete confirmation. When no bucket is selected,
 * it instead broadcasts the select-album action to this package's AutoUpload component and stops.
 */
package com.huawei.gallery.layer;

import android.content.Intent;

class HudLayerDeleteSelection implements Runnable {
    final HudLayer hudLayer;

    HudLayerDeleteSelection(HudLayer hudLayer) {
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
        this.hudLayer.buildDeleteConfirm();
    }
}
