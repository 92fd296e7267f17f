package com.huawei.gallery.layer;

import android.content.DialogInterface;

    class HudLayer$42 implements DialogInterface.OnClickListener {
        final HudLayer this$0;

        HudLayer$42(HudLayer layer) {
            this.this$0 = layer;
        }

        /**
         * Uploads first and then clears the selection, so uploadImages runs with the selection
         * intact.
         */
        public void onClick(DialogInterface dialog, int which) {
            this.this$0.uploadImages();
            this.this$0.mGridLayer.deselectAll();
        }
    }
