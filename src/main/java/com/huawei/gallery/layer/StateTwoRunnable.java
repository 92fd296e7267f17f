/*
 * Acts only when the HUD is fully opaque; otherwise it just restores the HUD's opacity.
 */
package com.huawei.gallery.layer;

class StateTwoRunnable implements Runnable {
    final GridLayer gridLayer;

    StateTwoRunnable(GridLayer ref) {
        gridLayer = ref;
    }

    @Override
    public void run() {
        if (gridLayer.mHud.getAlpha() == 1.0f) {
            // From state 2 it clears selection and returns to state 1; from any other state it
            // only disables location filtering.
            if (gridLayer.mState == 2) {
                gridLayer.mInputProcessor.clearSelection();
                gridLayer.setState(1);
            } else {
                gridLayer.disableLocationFiltering();
            }
        } else {
            gridLayer.mHud.setAlpha(1.0f);
        }
    }
}
