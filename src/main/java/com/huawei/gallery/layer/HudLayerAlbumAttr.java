/*
 * Runnable wrapper that calls the HUD layer's albumAttr method each time it runs.
 */
package com.huawei.gallery.layer;

class HudLayerAlbumAttr implements Runnable {
    final HudLayer hudLayer;

    HudLayerAlbumAttr(HudLayer hudLayer) {
        this.hudLayer = hudLayer;
    }

    public void run() {
        this.hudLayer.albumAttr();
    }
}
