/*
 * Runnable wrapper that calls the HUD layer's updateShareMenu method each time it runs.
 */
package com.huawei.gallery.layer;

class HudLayerUpdateShareMenu implements Runnable {
    final HudLayer hudLayer;

    HudLayerUpdateShareMenu(HudLayer hudLayer) {
        this.hudLayer = hudLayer;
    }

    public void run() {
        this.hudLayer.updateShareMenu();
    }
}
