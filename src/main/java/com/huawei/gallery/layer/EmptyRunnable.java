/*
 * Holds a grid layer reference; running it does nothing.
 */
package com.huawei.gallery.layer;

class EmptyRunnable implements Runnable {
    final GridLayer gridLayer;

    EmptyRunnable(GridLayer ref) {
        gridLayer = ref;
    }

    @Override
    public void run() {
    }
}
