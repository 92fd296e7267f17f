/*
 * Runnable that rotates the selected grid items by -90 degrees, then asks the view to render
 * again.
 */
package com.huawei.gallery.layer;

class HudLayerRotateLeft implements Runnable {
    final HudLayer hudLayer;

    HudLayerRotateLeft(HudLayer hudLayer) {
        this.hudLayer = hudLayer;
    }

    public void run() {
        this.hudLayer.mGridLayer.rotateSelectedItems(-90.0f);
        this.hudLayer.mView.requestRender();
    }
}
