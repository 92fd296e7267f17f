package com.huawei.android.ttshare.ui.fragment;

import android.os.SystemClock;

import com.huawei.android.ttshare.util.LogUtil;

/**
 * Polls the home activity every three seconds while not paused
 * 
 */
class PollingTask implements Runnable {
    /**
     * HomeActivity
     */
    final HomeActivity activity;

    /**
     * is polling paused?
     */
    private boolean paused;

    /**
     * Ctr
     * 
     * @param activity
     *            HomeActivity
     */
    PollingTask(HomeActivity activity) {
        this.activity = activity;
        paused = false;
    }

    /**
     * set the paused
     * 
     * @param isPaused
     *            boolean
     */
    final void setPaused(boolean isPaused) {
        this.paused = isPaused;
    }

    @Override
    public void run() {
        // The loop ends only on interrupt. SystemClock.sleep ignores interrupts but keeps the
        // flag, so an interrupt during the pause ends the loop only after the sleep finishes.
        while (!Thread.currentThread().isInterrupted()) {
            synchronized (this) {
                try {
                    while (paused) {
                        // An interrupt while paused ends the task at once.
                        wait();
                    }
                } catch (InterruptedException e) {
                    LogUtil.warn("IShare.HomeActivity", e);
                    return;
                }
            }

            activity.sendPlayState();

            // The 3000 ms gap is added after each poll, so polls start slightly more than three
            // seconds apart.
            SystemClock.sleep(3000);
        }
    }
}
