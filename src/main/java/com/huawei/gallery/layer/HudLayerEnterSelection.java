/*
 * Runnable that enters grid selection mode only while the HUD is fully opaque; otherwise it just
 * restores the alpha to 1.
 */
package com.huawei.gallery.layer;

class HudLayerEnterSelection implements Runnable {
    final HudLayer hudLayer;

    HudLayerEnterSelection(HudLayer hudLayer) {
        this.hudLayer = hudLayer;
    }

    public void run() {
        if (this.hudLayer.getAlpha() == 1.0f) {
            this.hudLayer.mGridLayer.enterSelectionMode();
        } else {
            this.hudLayer.setAlpha(1.0f);
        }
    }
}
