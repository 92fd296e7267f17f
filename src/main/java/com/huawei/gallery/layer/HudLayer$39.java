package com.huawei.gallery.layer;

import android.content.DialogInterface;

import java.io.IOException;

    class HudLayer$39 implements DialogInterface.OnClickListener {
        final HudLayer this$0;

        HudLayer$39(HudLayer layer) {
            this.this$0 = layer;
        }

        /**
         * Downloads first and only then clears the grid selection, so downloadImages still runs
         * while the selection is intact.
         */
        public void onClick(DialogInterface dialog, int which) {
            try {
                if (false) {
                    throw (IOException) null;
                }
                this.this$0.downloadImages();
                this.this$0.mGridLayer.deselectAll();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
