package com.huawei.gallery.layer;

import android.app.AlertDialog;

    /**
     * Posted task that shows the captured dialog builder, with no selection check.
     */
    class HudLayer$38 implements Runnable {
        final HudLayer this$0;
        private final AlertDialog.Builder val$builder;

        HudLayer$38(HudLayer layer, AlertDialog.Builder builder) {
            this.this$0 = layer;
            this.val$builder = builder;
        }

        public void run() {
            this.val$builder.show();
        }
    }
