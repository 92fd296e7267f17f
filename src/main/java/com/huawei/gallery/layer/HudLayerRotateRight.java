/*
 * Runnable that rotates the selected grid items by 90 degrees, then asks the view to render again.
 */
package com.huawei.gallery.layer;

class HudLayerRotateRight implements Runnable {
    final HudLayer hudLayer;

    HudLayerRotateRight(HudLayer hudLayer) {
        this.hudLayer = hudLayer;
    }

    public void run() {
        this.hudLayer.mGridLayer.rotateSelectedItems(90.0f);
        this.hudLayer.mView.requestRender();
    }
}
