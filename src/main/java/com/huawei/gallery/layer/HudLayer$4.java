package com.huawei.gallery.layer;

    class HudLayer$4 implements Runnable {
        final HudLayer this$0;

        HudLayer$4(HudLayer layer) {
            this.this$0 = layer;
        }

        /**
         * Posted task that changes only the grid state and leaves the selection as it is.
         */
        public void run() {
            this.this$0.mGridLayer.setState(1);
        }
    }
