/*
 * Runnable that calls deselectOrCancelSelectMode on the grid layer, then deselectAll on it.
 */
package com.huawei.gallery.layer;

class HudLayerDeselectAll implements Runnable {
    final HudLayer hudLayer;

    HudLayerDeselectAll(HudLayer hudLayer) {
        this.hudLayer = hudLayer;
    }

    public void run() {
        this.hudLayer.mGridLayer.deselectOrCancelSelectMode();
        this.hudLayer.mGridLayer.deselectAll();
    }
}
