package com.huawei.gallery.layer;

    class HudLayer$7 implements Runnable {
        final HudLayer this$0;

        HudLayer$7(HudLayer layer) {
            this.this$0 = layer;
        }

        public void run() {
            // Cloud albums delete through the network path; all other albums delete locally.
            if (GridLayer.inCloudAlbum) {
                this.this$0.deleteNetSelection();
            } else {
                this.this$0.deleteSelection();
            }

        }
    }
