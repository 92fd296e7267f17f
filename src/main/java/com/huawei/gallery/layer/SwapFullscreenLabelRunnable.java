/*
 * Swaps the HUD's fullscreen label only if the HUD was already fully opaque, then always leaves
 * the HUD opaque.
 */
package com.huawei.gallery.layer;

class SwapFullscreenLabelRunnable implements Runnable {
    final GridLayer gridLayer;

    SwapFullscreenLabelRunnable(GridLayer ref) {
        gridLayer = ref;
    }

    @Override
    public void run() {
        if (gridLayer.mHud.getAlpha() == 1.0f) {
            gridLayer.mHud.swapFullscreenLabel();
        }
        gridLayer.mHud.setAlpha(1.0f);
    }
}
