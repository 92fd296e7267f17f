package com.huawei.gallery.layer;

class StateOneSafeRunnable implements Runnable {
    final GridLayer this$0;

    StateOneSafeRunnable(GridLayer ref) {
        this$0 = ref;
    }

    @Override
    public void run() {
        // Skipped while the feed is about to change.
        if (this$0.mFeedAboutToChange) {
            return;
        }

        if (this$0.mHud.getAlpha() == 1.0f) {
            this$0.disableLocationFiltering();
            // When mInputProcessor is null, clearing the selection is skipped but state 1 is still
            // entered.
            if (this$0.mInputProcessor != null) {
                this$0.mInputProcessor.clearSelection();
            }
            this$0.setState(1);
        } else if (this$0.mHud != null) {
            this$0.mHud.setAlpha(1.0f);
        }
    }
}
