package com.huawei.hidisk.logic.upload;

import android.os.Handler;

/**
 * Passes the messages of one upload task to the screen's progress handler, until the upload is
 * cancelled or paused; after that the task's late messages are dropped.
 */
public class UploadProgressHandler {
    private final Handler target;
    private volatile boolean stopped = false;

    public UploadProgressHandler(Handler target) {
        this.target = target;
    }

    public Handler getTarget() {
        return target;
    }

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void send(int what, int arg1, Object obj) {
        if (!stopped && target != null) {
            target.sendMessage(target.obtainMessage(what, arg1, 0, obj));
        }
    }

    /** Sends a message even after stop (the message that reports the stop itself). */
    public void sendFinal(int what, int arg1, Object obj) {
        if (target != null) {
            target.sendMessage(target.obtainMessage(what, arg1, 0, obj));
        }
    }
}
