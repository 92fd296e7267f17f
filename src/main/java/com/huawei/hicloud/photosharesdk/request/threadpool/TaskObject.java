/*
 * Work unit run by the thread pool: runTask does the work, onTaskResponse reports success or a
 * timeout code, and onCancelTask reports a cancel. The timer methods bracket a run so that a
 * TimeoutTask can fire if it takes too long.
 */
package com.huawei.hicloud.photosharesdk.request.threadpool;

import java.util.TimerTask;

public interface TaskObject {
    /**
     * Codes passed to onTaskResponse: 0 when the run completes, 1 when the task timed out while
     * still waiting, and 2 when it timed out while running.
     */
    public static final int RESPONSE_SUCCESS = 0;
    public static final int RESPONSE_TIMEOUT_ONRUN = 1;
    public static final int RESPONSE_TIMEOUT_RUNNING = 2;

    void onCancelTask();

    void onTaskResponse(int i);

    void runTask();

    void setTimeoutTask(TimerTask timerTask);

    void startTimeoutTimer();

    void stopTimeoutTimer();
}
