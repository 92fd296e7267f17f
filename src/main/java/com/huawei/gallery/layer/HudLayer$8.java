package com.huawei.gallery.layer;

    class HudLayer$8 implements Runnable {
        final HudLayer this$0;

        HudLayer$8(HudLayer layer) {
            this.this$0 = layer;
        }

        /**
         * Running this task has no effect.
         */
        public void run() {
        }
    }
