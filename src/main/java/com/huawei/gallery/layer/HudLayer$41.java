package com.huawei.gallery.layer;

import android.app.AlertDialog;

    class HudLayer$41 implements Runnable {
        final HudLayer this$0;
        private final AlertDialog.Builder val$builder;

        HudLayer$41(HudLayer layer, AlertDialog.Builder builder) {
            this.this$0 = layer;
            this.val$builder = builder;
        }

        public void run() {
            // Shows the dialog only when at least one bucket is selected. With an empty selection
            // nothing appears.
            if (this.this$0.mGridLayer.getSelectedBuckets().size() > 0) {
                this.val$builder.show();
            }

        }
    }
