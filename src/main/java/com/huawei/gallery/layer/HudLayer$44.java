package com.huawei.gallery.layer;

import android.app.AlertDialog;

    class HudLayer$44 implements Runnable {
        final HudLayer this$0;
        private final AlertDialog.Builder val$builder;

        HudLayer$44(HudLayer layer, AlertDialog.Builder builder) {
            this.this$0 = layer;
            this.val$builder = builder;
        }

        public void run() {
            // Same guard as the other selection dialogs: with no selected buckets the dialog is
            // never shown.
            if (this.this$0.mGridLayer.getSelectedBuckets().size() > 0) {
                this.val$builder.show();
            }

        }
    }
