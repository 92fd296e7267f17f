/*
 * Runnable that carries one progress value, maximum and from-user flag, and applies them to its
 * VerticalProgressBar through refreshProgress when run.
 */
package com.huawei.remote.client.view;

class ProgressUpdater implements Runnable {
    final VerticalProgressBar owner;
    private int progress;
    private int maxProgress;
    private boolean isFromUser;

    ProgressUpdater(VerticalProgressBar verticalProgressBar, int progress, int maxProgress, boolean isFromUser) {
        owner = verticalProgressBar;
        this.progress = progress;
        this.maxProgress = maxProgress;
        this.isFromUser = isFromUser;
    }

    /**
     * Overwrites the pending values so the same instance can be run again with new numbers.
     */
    public void update(int progress, int maxProgress, boolean isFromUser) {
        this.progress = progress;
        this.maxProgress = maxProgress;
        this.isFromUser = isFromUser;
    }

    @Override
    public void run() {
        owner.refreshProgress(progress, maxProgress, isFromUser);
        // hand this runnable back to the bar so it can be reused
        owner.progressUpdater = this;
    }
}
