/*
 * Runs a task on its own thread, then clears a shared reference if it still points at this thread.
 */
package com.huawei.cache;

import java.util.concurrent.atomic.AtomicReference;

class ReferenceClearingThread extends Thread {
    ReferenceClearingThread(AtomicReference threadRef, Runnable task) {
        this.threadRef = threadRef;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } finally {
            // compareAndSet leaves a newer thread stored in the reference untouched, and finally
            // runs it even when the task throws.
            threadRef.compareAndSet(this, null);
        }
    }

    private final AtomicReference threadRef;
    private final Runnable task;
}
