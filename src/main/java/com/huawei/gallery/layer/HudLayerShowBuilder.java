/*
 * Runnable that shows the dialog builder it was given, but only while the grid layer has at least
 * one selected bucket; otherwise running it does nothing.
 */
package com.huawei.gallery.layer;

import android.app.AlertDialog;

class HudLayerShowBuilder implements Runnable {
    final HudLayer hudLayer;
    private final AlertDialog.Builder dialogBuilder;

    HudLayerShowBuilder(HudLayer hudLayer, AlertDialog.Builder builder) {
        this.hudLayer = hudLayer;
        this.dialogBuilder = builder;
    }

    public void run() {
        if (this.hudLayer.mGridLayer.getSelectedBuckets().size() > 0) {
            this.dialogBuilder.show();
        }
    }
}
