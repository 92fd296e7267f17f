/*
 * Dialog click listener that does nothing on click; the HudLayer argument is not kept.
 */
package com.huawei.gallery.layer;

import android.content.DialogInterface;

class HudLayerCancelDelete implements DialogInterface.OnClickListener {
    HudLayerCancelDelete(HudLayer hudLayer) {
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
