/*
 * Mutable pair of an int progress and an int status, both 0 at first and set without any range
 * checks.
 */
package com.huawei.pushapp.model;

public class ProgressInfo {
    
    private int progress;
    private int status;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    
}
