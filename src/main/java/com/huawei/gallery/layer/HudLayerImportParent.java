/*
 * Runnable that sets the bucket list's parent set and then calls importImage, in that order.
 */
package com.huawei.gallery.layer;

class HudLayerImportParent implements Runnable {
    final HudLayer hudLayer;

    HudLayerImportParent(HudLayer hudLayer) {
        this.hudLayer = hudLayer;
    }

    public void run() {
        this.hudLayer.mGridLayer.getMediaBucketList().setParentSet();
        this.hudLayer.importImage();
    }
}
