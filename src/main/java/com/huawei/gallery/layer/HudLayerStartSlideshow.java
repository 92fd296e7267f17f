/*
 * Runnable that starts the grid slideshow while the HUD is fully opaque, and otherwise only
 * restores the HUD alpha to 1.
 */
package com.huawei.gallery.layer;

class HudLayerStartSlideshow implements Runnable {
    final HudLayer hudLayer;

    HudLayerStartSlideshow(HudLayer hudLayer) {
        this.hudLayer = hudLayer;
    }

    public void run() {
        if (this.hudLayer.getAlpha() == 1.0f) {
            this.hudLayer.mGridLayer.startSlideshow();
        } else {
            this.hudLayer.setAlpha(1.0f);
        }
    }
}
