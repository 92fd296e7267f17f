package com.huawei.comm.services.threadpool;

import com.huawei.hicloud.photosharesdk.request.threadpool.TaskObject;

import java.util.Iterator;

/**
 * The handle TaskQueue gives back: it stands for the photo-share SDK handle of the queued task.
 */
public class TaskHandleImpl implements TaskHandle {
    private final com.huawei.hicloud.photosharesdk.request.threadpool.TaskHandle handle;

    public TaskHandleImpl(com.huawei.hicloud.photosharesdk.request.threadpool.TaskHandle handle) {
        this.handle = handle;
    }

    public boolean cancel() {
        return handle.cancel(null);
    }

    public boolean cancel(Iterator it) {
        return handle.cancel(it);
    }

    public int getState() {
        return handle.getState();
    }

    public TaskObject getTaskObject() {
        return handle.getTaskObject();
    }
}
