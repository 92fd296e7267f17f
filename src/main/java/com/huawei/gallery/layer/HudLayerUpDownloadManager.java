/*
 * Runnable wrapper that calls the HUD layer's upDownloadManager method each time it runs.
 */
package com.huawei.gallery.layer;

class HudLayerUpDownloadManager implements Runnable {
    final HudLayer hudLayer;

    HudLayerUpDownloadManager(HudLayer hudLayer) {
        this.hudLayer = hudLayer;
    }

    public void run() {
        this.hudLayer.upDownloadManager();
    }
}
