/*
 * Runnable that builds a details dialog for the selected buckets from DetailMode strings and
 * clears the selection. It then posts a HudLayerShowDetailsDialog to the app handler to show the
 * dialog.
 */
package com.huawei.gallery.layer;

import android.app.AlertDialog;

import com.huawei.app.App;
import com.huawei.gallery.R;
import com.huawei.gallery.struct.MediaBucket;
import com.huawei.gallery.view.DetailMode;

import java.util.ArrayList;

class HudLayerShowDetails implements Runnable {
    final HudLayer hudLayer;

    HudLayerShowDetails(HudLayer hudLayer) {
        this.hudLayer = hudLayer;
    }

    public void run() {
        ArrayList<MediaBucket> list = this.hudLayer.mGridLayer.getSelectedBuckets();
        boolean isshowdetails = false;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.hudLayer.mContext);
        dialogBuilder.setTitle(this.hudLayer.mContext.getResources().getString(R.string.details));
        // If the list or the strings are null, isshowdetails stays false and no dialog is shown,
        // but the selection is still cleared below.
        if (list != null) {
            CharSequence[] temp = DetailMode.populateDetailModeStrings(this.hudLayer.mContext, list, this.hudLayer.mGridLayer);
            if (temp != null) {
                dialogBuilder.setItems(temp, null);
                isshowdetails = true;
            }
        }
        // Runs only after the detail strings have been built from the selected list.
        this.hudLayer.mGridLayer.deselectAll();
        if (isshowdetails) {
            dialogBuilder.setNeutralButton(R.string.details_ok, null);
            // Show the dialog on the application's handler thread
            App.get(this.hudLayer.mContext).getHandler().post(new HudLayerShowDetailsDialog(this, dialogBuilder));
        }
    }
}
