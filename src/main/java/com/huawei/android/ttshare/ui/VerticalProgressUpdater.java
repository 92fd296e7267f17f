/*
 * Runnable that carries one progress update to VerticalProgressBar. run applies the stored
 * progress, max and animate flag, then stores itself in the bar's progressUpdater. setValues
 * overwrites all three values before the next run.
 */
package com.huawei.android.ttshare.ui;

class VerticalProgressUpdater implements Runnable {

    final VerticalProgressBar bar;

    private int progress;

    private int max;

    private boolean animate;

    VerticalProgressUpdater(VerticalProgressBar bar, int progress, int max,
                            boolean isAnimate) {
        this.bar = bar;
        this.progress = progress;
        this.max = max;
        animate = isAnimate;
    }

    public void setValues(int progress, int progressMax, boolean animated) {
        this.progress = progress;
        max = progressMax;
        animate = animated;
    }

    @Override
    public void run() {
        bar.refreshProgress(progress, max, animate);
        // hand this instance back to the bar for reuse
        bar.progressUpdater = this;
    }
}
