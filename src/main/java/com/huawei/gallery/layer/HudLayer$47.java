package com.huawei.gallery.layer;

import android.app.AlertDialog;

    class HudLayer$47 implements Runnable {
        final HudLayer this$0;
        private final AlertDialog.Builder val$builder;

        HudLayer$47(HudLayer layer, AlertDialog.Builder builder) {
            this.this$0 = layer;
            this.val$builder = builder;
        }

        /**
         * Shows the captured builder as is, with no selection check.
         */
        public void run() {
            this.val$builder.show();
        }
    }
