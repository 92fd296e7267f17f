/*
 * Default TaskHandle that links a TaskObject to the queue and worker thread handling it. The queue
 * and TaskThread set its thread and state codes, and cancel acts on the current state: it removes
 * a waiting task or stops a running one, then releases the task object.
 */
package com.huawei.hicloud.photosharesdk.request.threadpool;

import com.huawei.hicloud.photosharesdk.helper.LogHelper;

import java.util.Iterator;

public class TaskHandleImpl implements TaskHandle {
    private TaskQueue taskQueue = null;
    private TaskObject taskObject = null;
    private TaskThread taskThread = null;
    private int state = 0;

    protected TaskHandleImpl(TaskQueue taskQueue, TaskObject taskObject) {
        this.taskQueue = taskQueue;
        this.taskObject = taskObject;
    }

    /**
     * Returns true when a running task was terminated, when the handle was already in the cancel
     * state, or when removeTask reports success for a waiting task. Removal through the iterator
     * returns false.
     */
    public boolean cancel(Iterator itr) {
        boolean ret = false;
        if (this.taskQueue != null) {
            if (this.taskObject != null) {
                // The timeout timer is stopped first, so TimeoutTask cannot fire while the cancel
                // is in progress.
                this.taskObject.stopTimeoutTimer();
            }
            switch (this.state) {
                case 0:
                    break;
                // A waiting task is taken out of the queue before onCancelTask is called, so no
                // worker can pick it up afterwards.
                case 1:
                    if (LogHelper.IS_LOG_OPEN) {
                        LogHelper.i("taskHandle", "TASK_STATE_WAITING cancel");
                    }
                    if (itr != null) {
                        itr.remove();
                    } else {
                        ret = this.taskQueue.removeTask(this);
                    }
                    if (this.taskObject != null) {
                        this.taskObject.onCancelTask();
                        break;
                    }
                    break;
                // A running task has its thread terminated through the queue, and then the task
                // object is told about the cancel.
                case 2:
                    this.taskQueue.terminateTaskRunning(this.taskThread, this);
                    if (this.taskObject != null) {
                        this.taskObject.onCancelTask();
                    }
                    if (LogHelper.IS_LOG_OPEN) {
                        LogHelper.i("taskHandle", "TASK_STATE_RUNNING cancel");
                    }
                    ret = true;
                    break;
                // A finished task only logs here. TaskThread calls cancel(null) after every run,
                // and it lands in this case to stop the timer and release the task object.
                case 3:
                    if (LogHelper.IS_LOG_OPEN) {
                        LogHelper.i("taskHandle", "TASK_STATE_FINISHED cancel");
                        break;
                    }
                    break;
                case 4:
                    ret = true;
                    break;
                default:
                    break;
            }
            // The task object is cleared whatever the state, so getTaskObject returns null from
            // now on, and a later cancel skips the timer and onCancelTask calls.
            this.taskObject = null;
        }
        return ret;
    }

    public int getState() {
        return this.state;
    }

    public TaskObject getTaskObject() {
        return this.taskObject;
    }

    protected TaskThread getTaskThread() {
        return this.taskThread;
    }

    protected void setState(int state) {
        this.state = state;
    }

    protected void setTaskThread(TaskThread thread) {
        this.taskThread = thread;
    }
}
