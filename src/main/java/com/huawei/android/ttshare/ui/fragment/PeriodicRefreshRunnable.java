/*
 * Loops on a worker thread and asks the device list fragment for a play state message about every
 * three seconds. It blocks while paused and ends when the thread is interrupted.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.os.SystemClock;

import com.huawei.android.ttshare.util.LogUtil;

class PeriodicRefreshRunnable implements Runnable {
    final DeviceListFragment owner;
    private boolean paused;

    PeriodicRefreshRunnable(DeviceListFragment owner) {
        this.owner = owner;
        this.paused = false;
    }

    final void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            synchronized (this) {
                try {
                    while (this.paused) {
                        // Waits on this object's monitor; an interrupt while waiting is logged and
                        // ends the loop.
                        this.wait();
                    }
                } catch (InterruptedException e) {
                    LogUtil.warn("IShare.HomeActivity", e);
                    return;
                }
            }

            owner.sendPlayStateMessage();
            // SystemClock.sleep ignores interrupts but keeps the flag set, so the loop check ends
            // the run after this pause.
            SystemClock.sleep(3000L);
        }
    }
}
