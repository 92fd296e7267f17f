/*
 * TimerTask fired when a task's timeout runs out; what it does depends on the handle's state at
 * that moment. A waiting task is taken off the queue, a running task has its thread terminated,
 * and each of these gets a timeout code through onTaskResponse. Other states are ignored.
 */
package com.huawei.hicloud.photosharesdk.request.threadpool;

import java.util.TimerTask;

public class TimeoutTask extends TimerTask {
    private TaskQueue taskQueue = null;
    private TaskHandleImpl taskHandle = null;

    protected TimeoutTask(TaskQueue taskQueue, TaskHandleImpl taskHandle) {
        this.taskQueue = taskQueue;
        this.taskHandle = taskHandle;
    }

    public void run() {
        if (this.taskHandle != null && this.taskQueue != null) {
            switch (this.taskHandle.getState()) {
                // Tasks that are not yet queued, already finished or already cancelled need no
                // timeout handling.
                case 0:
                case 3:
                case 4:
                case 5:
                    break;
                // A task still waiting when time runs out is removed and reported with code 1, so
                // it never runs.
                case 1:
                    this.taskQueue.removeTask(this.taskHandle);
                    this.taskHandle.getTaskObject().onTaskResponse(TaskObject.RESPONSE_TIMEOUT_ONRUN);
                    return;
                case 2:
                    // The object is read before the thread is terminated and checked for null,
                    // because a handle whose cancel has already run holds no task object.
                    TaskObject runningObject = this.taskHandle.getTaskObject();
                    this.taskQueue.terminateTaskRunning(this.taskHandle.getTaskThread(), this.taskHandle);
                    if (runningObject != null) {
                        runningObject.onTaskResponse(TaskObject.RESPONSE_TIMEOUT_RUNNING);
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
