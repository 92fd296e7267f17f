/*
 * Task queue that merges duplicate tasks. When a worker takes the next task, it also drops later
 * queued entries for an equal TaskObject, so a burst of identical requests runs only once. Only
 * mMaxMerge entries after the head are examined.
 */
package com.huawei.hicloud.photosharesdk.request.threadpool;

import java.util.ArrayList;
import java.util.Iterator;

public class MergeTaskQueue extends TaskQueue {
    private int mMaxMerge = 0;

    public MergeTaskQueue(int maxThreadCount) {
        super(maxThreadCount);
        // If no merge limit is given, 10 queued entries are scanned per task taken.
        this.mMaxMerge = 10;
    }

    public MergeTaskQueue(int maxThreadCount, int maxMerge) {
        super(maxThreadCount);
        this.mMaxMerge = maxMerge;
    }

    /**
     * Called by a TaskThread to get its next task; a null result makes that thread exit.
     */
    protected TaskHandleImpl obtainTask(TaskThread thread) throws InterruptedException {
        TaskQueue taskQueue = this;
        TaskHandleImpl taskHandle = null;
        synchronized (taskQueue.tasks) {
            boolean doWait = true;
            // Waits at most once, for maxIdleTime. doWait turns false after the first wait, so a
            // spurious wakeup or a timeout does not cause a second wait.
            while (taskQueue.tasks.isEmpty() && doWait) {
                long taskTimeout = taskQueue.maxIdleTime;
                taskQueue.tasks.wait(taskTimeout);
                doWait = false;
            }
            // If the queue is still empty after the idle wait, null is returned so the idle worker
            // ends.
            if (taskQueue.tasks.isEmpty()) {
                return null;
            }
            TaskObject taskObj;
            int i = 0;
            taskHandle = (TaskHandleImpl) taskQueue.tasks.poll();
            if (taskHandle != null) {
                taskObj = taskHandle.getTaskObject();
            } else {
                taskObj = null;
            }
            // Drop queued duplicates of the same task object, looking at most mMaxMerge entries ahead
            Iterator itr = taskQueue.tasks.iterator();
            ArrayList tasksToRemove = new ArrayList();
            // Example with mMaxMerge 10 and queue [A, B, A, A]: A is polled, then B, A and A are
            // scanned, and the two later A entries are removed. This leaves [B].
            while (itr.hasNext() && i < this.mMaxMerge) {
                TaskHandle task = (TaskHandle) itr.next();
                if (task.getTaskObject().equals(taskObj)) {
                    tasksToRemove.add(task);
                }
                i++;
            }
            // The duplicates are gathered first and removed after the scan, so the queue is not
            // changed while its iterator is in use.
            taskQueue.tasks.removeAll(tasksToRemove);
        }
        if (taskHandle != null) {
            // The thread is recorded before the state becomes running (2), so cancel and
            // TimeoutTask can find the thread to terminate.
            taskHandle.setTaskThread(thread);
            taskHandle.setState(2);
        }
        return taskHandle;
    }
}
