/*
 * Contract for a queued task as seen from outside the queue: its state code and its TaskObject,
 * and a way to cancel it. The state constants run from initialize (0) through waiting, running and
 * finished to cancel (4) and cancel-running (5).
 */
package com.huawei.hicloud.photosharesdk.request.threadpool;

import java.util.Iterator;

public interface TaskHandle {
    public static final int TASK_STATE_CANCEL = 4;
    public static final int TASK_STATE_CANCELRUNNING = 5;
    public static final int TASK_STATE_FINISHED = 3;
    public static final int TASK_STATE_INITIALIZE = 0;
    public static final int TASK_STATE_RUNNING = 2;
    public static final int TASK_STATE_WAITING = 1;

    /**
     * The iterator lets a caller that is already walking the queue remove this entry through it;
     * if it is null, the queue removes the handle itself.
     */
    boolean cancel(Iterator it);

    int getState();

    TaskObject getTaskObject();
}
