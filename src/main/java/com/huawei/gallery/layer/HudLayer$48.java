package com.huawei.gallery.layer;

import android.content.Intent;

    class HudLayer$48 implements Runnable {
        final HudLayer this$0;
        private final Intent val$resolvedIntent;

        HudLayer$48(HudLayer layer, Intent resolvedIntent) {
            this.this$0 = layer;
            this.val$resolvedIntent = resolvedIntent;
        }

        /**
         * Starts the intent exactly as it was captured; it is not resolved again when the task
         * runs.
         */
        public void run() {
            this.this$0.mContext.startActivity(this.val$resolvedIntent);
        }
    }
