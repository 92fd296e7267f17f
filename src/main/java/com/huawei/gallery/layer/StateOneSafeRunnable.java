/*
 * Clears location filtering and switches the grid to state 1, clearing selection only when an
 * input processor exists; does nothing while a feed change is pending.
 */
package com.huawei.gallery.layer;

class StateOneSafeRunnable implements Runnable {
    final GridLayer gridLayer;

    StateOneSafeRunnable(GridLayer ref) {
        gridLayer = ref;
    }

    @Override
    public void run() {
        if (gridLayer.mFeedAboutToChange) {
            return;
        }

        if (gridLayer.mHud.getAlpha() == 1.0f) {
            gridLayer.disableLocationFiltering();
            if (gridLayer.mInputProcessor != null) {
                gridLayer.mInputProcessor.clearSelection();
            }
            gridLayer.setState(1);
        } else if (gridLayer.mHud != null) {
            gridLayer.mHud.setAlpha(1.0f);
        }
    }
}
