/*
 * Dialog click listener that deletes the current selection through the HUD layer:
 * deleteNetSelection while GridLayer.inCloudAlbum is set, deleteSelection otherwise.
 */
package com.huawei.gallery.layer;

import android.content.DialogInterface;

class HudLayerConfirmDelete implements DialogInterface.OnClickListener {
    final HudLayer hudLayer;

    HudLayerConfirmDelete(HudLayer hudLayer) {
        this.hudLayer = hudLayer;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (GridLayer.inCloudAlbum) {
            this.hudLayer.deleteNetSelection();
        } else {
            this.hudLayer.deleteSelection();
        }
    }
}
