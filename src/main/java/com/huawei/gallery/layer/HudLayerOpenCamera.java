/*
 * Runnable that starts the still-image camera action from the HUD layer's context, with
 * FLAG_ACTIVITY_CLEAR_TOP set through setFlags.
 */
package com.huawei.gallery.layer;

import android.content.Intent;

class HudLayerOpenCamera implements Runnable {
    final HudLayer hudLayer;

    HudLayerOpenCamera(HudLayer hudLayer) {
        this.hudLayer = hudLayer;
    }

    public void run() {
        Intent intent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
        // FLAG_ACTIVITY_CLEAR_TOP
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.hudLayer.mContext.startActivity(intent);
    }
}
