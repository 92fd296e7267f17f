/*
 * Mutable record that links one receiver account to a shared path, with an int state and the time
 * that state last changed, accessed through plain getters and setters with no checks.
 */
package com.huawei.hicloud.photosharesdk3.database.dao;

public final class FolderReceiver {
    private String sharedPath;
    private String receiverAccount;
    /**
     * Starts at 0 when unset, the same value as FolderReceiverConstans.RECEIVER_STATE_WAITTING, so
     * a new object reads as waiting.
     */
    private int receiverState; // 0: watting; 1: received
    private String stateChangedTime;

    public String getReceiverAccount() {
        return receiverAccount;
    }

    public int getReceiverState() {
        return receiverState;
    }

    public String getSharedPath() {
        return sharedPath;
    }

    public String getStateChangedTime() {
        return stateChangedTime;
    }

    public void setReceiverAccount(String receiverAccount) {
        this.receiverAccount = receiverAccount;
    }

    public void setReceiverState(int receiverState) {
        this.receiverState = receiverState;
    }

    public void setSharedPath(String sharedPath) {
        this.sharedPath = sharedPath;
    }

    public void setStateChangedTime(String stateChangedTime) {
        this.stateChangedTime = stateChangedTime;
    }

    @Override
    public String toString() {
        // Labels and values are joined with no separator between fields, and unset strings appear
        // as the text null.
        return new StringBuilder().append("sharedPath:").append(sharedPath)
                .append("receiverAccount:").append(receiverAccount)
                .append("receiverState:").append(receiverState)
                .append("stateChangedTime:").append(stateChangedTime).toString();
    }
}
