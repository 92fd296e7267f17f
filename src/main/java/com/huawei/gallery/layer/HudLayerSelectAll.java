/*
 * Runnable wrapper that calls selectAll on the HUD layer's grid layer each run.
 */
package com.huawei.gallery.layer;

class HudLayerSelectAll implements Runnable {
    final HudLayer hudLayer;

    HudLayerSelectAll(HudLayer hudLayer) {
        this.hudLayer = hudLayer;
    }

    public void run() {
        this.hudLayer.mGridLayer.selectAll();
    }
}
