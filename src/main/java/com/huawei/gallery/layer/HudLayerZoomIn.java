/*
 * Runnable that zooms the grid in to the selected item, then calls markDirty(1) on the grid layer.
 */
package com.huawei.gallery.layer;

class HudLayerZoomIn implements Runnable {
    final HudLayer hudLayer;

    HudLayerZoomIn(HudLayer hudLayer) {
        this.hudLayer = hudLayer;
    }

    public void run() {
        this.hudLayer.mGridLayer.zoomInToSelectedItem();
        this.hudLayer.mGridLayer.markDirty(1);
    }
}
