package com.huawei.gallery.layer;

class SecondStateOneRunnable implements Runnable {
    final GridLayer this$0;

    SecondStateOneRunnable(GridLayer ref) {
        this$0 = ref;
    }

    @Override
    public void run() {
        // Skipped while the feed is about to change.
        if (this$0.mFeedAboutToChange) {
            return;
        }

        // A faded HUD is only restored. At full alpha, filtering and selection are cleared before
        // state 1.
        if (this$0.mHud.getAlpha() == 1.0f) {
            this$0.disableLocationFiltering();
            this$0.mInputProcessor.clearSelection();
            this$0.setState(1);
        } else {
            this$0.mHud.setAlpha(1.0f);
        }
    }
}
