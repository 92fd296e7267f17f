package com.huawei.comm.services.threadpool;

/**
 * Handle of a connection task queued in a TaskQueue: the photo-share SDK's task handle, plus a cancel
 * without an iterator.
 */
public interface TaskHandle extends com.huawei.hicloud.photosharesdk.request.threadpool.TaskHandle {
    boolean cancel();
}
