package com.huawei.gallery.layer;

/**
 * Does nothing when run. It only holds the layer reference.
 */
class EmptyRunnable implements Runnable {
    final GridLayer this$0;

    EmptyRunnable(GridLayer ref) {
        this$0 = ref;
    }

    @Override
    public void run() {
    }
}
