/*
 * Runnable that calls show on the AlertDialog builder it was given, so that showing can be posted
 * to a handler.
 */
package com.huawei.gallery.layer;

import android.app.AlertDialog;

class HudLayerShowDetailsDialog implements Runnable {
    private final AlertDialog.Builder dialogBuilder;
    final HudLayerShowDetails showDetails;

    HudLayerShowDetailsDialog(HudLayerShowDetails showDetails, AlertDialog.Builder builder) {
        this.showDetails = showDetails;
        this.dialogBuilder = builder;
    }

    public void run() {
        this.dialogBuilder.show();
    }
}
