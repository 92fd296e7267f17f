package com.huawei.gallery.layer;

    class HudLayer$45 implements Runnable {
        final HudLayer this$0;

        HudLayer$45(HudLayer layer) {
            this.this$0 = layer;
        }

        public void run() {
            // The view may be absent, so the render request is skipped in that case.
            if (this.this$0.mView != null) {
                this.this$0.mView.requestRender();
            }

        }
    }
