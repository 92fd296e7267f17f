/*
 * Sets grid state 0 when the HUD is fully opaque and no feed change is pending; a faded HUD is
 * only made opaque.
 */
package com.huawei.gallery.layer;

class StateZeroRunnable implements Runnable {
    final GridLayer gridLayer;

    StateZeroRunnable(GridLayer ref) {
        gridLayer = ref;
    }

    @Override
    public void run() {
        if (gridLayer.mHud.getAlpha() == 1.0f) {
            if (!gridLayer.mFeedAboutToChange) {
                gridLayer.setState(0);
            }
        } else {
            gridLayer.mHud.setAlpha(1.0f);
        }
    }
}
