/*
 * Clears location filtering and selection and switches the grid to state 1; does nothing while a
 * feed change is pending.
 */
package com.huawei.gallery.layer;

class StateOneRunnable implements Runnable {
    final GridLayer gridLayer;

    StateOneRunnable(GridLayer ref) {
        gridLayer = ref;
    }

    @Override
    public void run() {
        if (gridLayer.mFeedAboutToChange) {
            return;
        }

        // A faded HUD is only made opaque, so the switch waits for a later run.
        if (gridLayer.mHud.getAlpha() == 1.0f) {
            gridLayer.disableLocationFiltering();
            gridLayer.mInputProcessor.clearSelection();
            gridLayer.setState(1);
        } else {
            gridLayer.mHud.setAlpha(1.0f);
        }
    }
}
