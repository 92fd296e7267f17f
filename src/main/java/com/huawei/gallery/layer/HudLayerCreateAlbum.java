/*
 * Runnable wrapper that calls the HUD layer's createAlbum method each time it runs.
 */
package com.huawei.gallery.layer;

class HudLayerCreateAlbum implements Runnable {
    final HudLayer hudLayer;

    HudLayerCreateAlbum(HudLayer hudLayer) {
        this.hudLayer = hudLayer;
    }

    public void run() {
        this.hudLayer.createAlbum();
    }
}
