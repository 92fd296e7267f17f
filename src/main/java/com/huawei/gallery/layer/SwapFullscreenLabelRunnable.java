package com.huawei.gallery.layer;

class SwapFullscreenLabelRunnable implements Runnable {
    final GridLayer this$0;

    SwapFullscreenLabelRunnable(GridLayer ref) {
        this$0 = ref;
    }

    @Override
    public void run() {
        // The label swaps only if the HUD was already fully visible.
        if (this$0.mHud.getAlpha() == 1.0f) {
            this$0.mHud.swapFullscreenLabel();
        }
        this$0.mHud.setAlpha(1.0f);
    }
}
