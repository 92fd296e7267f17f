/*
 * Runnable that builds the HUD layer's more-options menu when at least one bucket is selected;
 * with none, it broadcasts the select-album action to AutoUpload and stops.
 */
package com.huawei.gallery.layer;

import android.content.Intent;

class HudLayerMoreOptions implements Runnable {
    final HudLayer hudLayer;

    HudLayerMoreOptions(HudLayer hudLayer) {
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
        this.hudLayer.buildMoreOptions();
    }
}
