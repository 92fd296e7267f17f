/*
 * Runnable wrapper that calls the HUD layer's albumConfig method each time it runs.
 */
package com.huawei.gallery.layer;

class HudLayerAlbumConfig implements Runnable {
    final HudLayer hudLayer;

    HudLayerAlbumConfig(HudLayer hudLayer) {
        this.hudLayer = hudLayer;
    }

    public void run() {
        this.hudLayer.albumConfig();
    }
}
