package com.huawei.gallery.layer;

class StateTwoRunnable implements Runnable {
    final GridLayer this$0;

    StateTwoRunnable(GridLayer ref) {
        this$0 = ref;
    }

    @Override
    public void run() {
        if (this$0.mHud.getAlpha() == 1.0f) {
            // At full alpha, state 2 returns to state 1 with the selection cleared. Any other
            // state only drops location filtering.
            if (this$0.mState == 2) {
                this$0.mInputProcessor.clearSelection();
                this$0.setState(1);
            } else {
                this$0.disableLocationFiltering();
            }
        } else {
            this$0.mHud.setAlpha(1.0f);
        }
    }
}
