package com.huawei.gallery.layer;

class StateZeroRunnable implements Runnable {
    final GridLayer this$0;

    StateZeroRunnable(GridLayer ref) {
        this$0 = ref;
    }

    @Override
    public void run() {
        // A faded HUD is only restored. State 0 also waits until the feed settles.
        if (this$0.mHud.getAlpha() == 1.0f) {
            if (!this$0.mFeedAboutToChange) {
                this$0.setState(0);
            }
        } else {
            this$0.mHud.setAlpha(1.0f);
        }
    }
}
