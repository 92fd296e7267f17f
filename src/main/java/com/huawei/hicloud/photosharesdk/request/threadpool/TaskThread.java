/*
 * Worker thread that takes tasks from its TaskQueue one at a time and runs them until the queue
 * has no work or more threads exist than allowed. The idle count goes up while the thread waits
 * and down while it runs a task, and on exit the thread removes itself from the queue.
 */
package com.huawei.hicloud.photosharesdk.request.threadpool;

import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

import java.util.Iterator;

public class TaskThread extends Thread {
    private TaskQueue taskQueue = null;
    private boolean isTerminate = false;
    /**
     * Set by setTerminate and passed to deleteThread on exit, so the queue can remove this thread
     * through an iterator it is already using.
     */
    private volatile Iterator itr = null;

    protected TaskThread(TaskQueue taskQueue) {
        this.taskQueue = taskQueue;
    }

    public synchronized boolean isTerminate() {
        return this.isTerminate;
    }

    public void run() {
        // The thread counts as idle from its start until it gets a task.
        this.taskQueue.increaseIdleCount();
        while (true) {
            try {
                // Extra threads end when the limit is exceeded, so lowering the maximum shrinks
                // the pool as threads come back here.
                if (this.taskQueue.getThreadCount() > this.taskQueue.getMaxThreadCount()) {
                    break;
                }
                TaskHandleImpl taskHandle = this.taskQueue.obtainTask(this);
                // Null means the idle wait in obtainTask ran out with no work, so the thread ends.
                if (taskHandle == null) {
                    break;
                }
                this.taskQueue.decreaseIdleCount();
                TaskObject taskObj = taskHandle.getTaskObject();
                if (taskObj != null) {
                    taskObj.startTimeoutTimer();
                    taskObj.runTask();
                    // The handle is marked finished (3) and the thread counted idle before
                    // onTaskResponse runs, so the callback sees the task as done. cancel(null)
                    // then stops the timer and releases the task object.
                    taskHandle.setState(3);
                    this.taskQueue.increaseIdleCount();
                    taskObj.onTaskResponse(0);
                    taskHandle.cancel(null);
                }
            } catch (InterruptedException e) {
                SDKObject.log(SDKObject.getTagInfo(), "", e);
                break;
            }
        }
        // Balances the increase made before the loop or after the last task, because every exit
        // path reaches this line while counted idle.
        this.taskQueue.decreaseIdleCount();
        this.taskQueue.deleteThread(this, this.itr);
    }

    /**
     * Both values are written under this thread's lock, and isTerminate reads under the same lock.
     */
    public void setTerminate(boolean isTerminate, Iterator itr) {
        synchronized (this) {
            this.isTerminate = isTerminate;
            this.itr = itr;
        }
    }
}
