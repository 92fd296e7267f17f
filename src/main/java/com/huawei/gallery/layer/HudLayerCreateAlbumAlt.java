/*
 * Runnable that also calls createAlbum on the HUD layer, the same behaviour as
 * HudLayerCreateAlbum.
 */
package com.huawei.gallery.layer;

class HudLayerCreateAlbumAlt implements Runnable {
    final HudLayer hudLayer;

    HudLayerCreateAlbumAlt(HudLayer hudLayer) {
        this.hudLayer = hudLayer;
    }

    public void run() {
        this.hudLayer.createAlbum();
    }
}
