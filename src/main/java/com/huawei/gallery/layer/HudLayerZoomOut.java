/*
 * Runnable that zooms the grid out from the selected item, then calls markDirty(1) on the grid
 * layer.
 */
package com.huawei.gallery.layer;

class HudLayerZoomOut implements Runnable {
    final HudLayer hudLayer;

    HudLayerZoomOut(HudLayer hudLayer) {
        this.hudLayer = hudLayer;
    }

    public void run() {
        this.hudLayer.mGridLayer.zoomOutFromSelectedItem();
        this.hudLayer.mGridLayer.markDirty(1);
    }
}
