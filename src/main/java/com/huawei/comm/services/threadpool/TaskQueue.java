package com.huawei.comm.services.threadpool;

import com.huawei.hicloud.photosharesdk.request.threadpool.TaskObject;

/**
 * Queue of connection tasks: the photo-share SDK's thread pool, tasks added at the tail.
 */
public class TaskQueue extends com.huawei.hicloud.photosharesdk.request.threadpool.TaskQueue {
    private volatile int maxCount;

    public TaskQueue(int maxCount) {
        super(maxCount);
        this.maxCount = maxCount;
    }

    public TaskHandle addTask(TaskObject taskObject) {
        return new TaskHandleImpl(addTask(taskObject, 1));
    }

    /** Lowers the number of threads that may run (threads above it retire after their task). */
    public void updateDownloadMaxCount(int newMax) {
        if (newMax > 0) {
            this.maxCount = Math.min(newMax, super.getMaxThreadCount());
        }
    }

    @Override
    public int getMaxThreadCount() {
        return maxCount;
    }
}
