package com.huawei.gallery.layer;

    class HudLayer$5 implements Runnable {
        final HudLayer this$0;

        HudLayer$5(HudLayer layer) {
            this.this$0 = layer;
        }

        /**
         * Posted task that moves the grid layer to state 3.
         */
        public void run() {
            this.this$0.mGridLayer.setState(3);
        }
    }
