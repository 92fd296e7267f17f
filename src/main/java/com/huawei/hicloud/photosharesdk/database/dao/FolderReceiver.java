/*
 * Holds one receiver of a shared folder: the folder's path, the receiver's account, a state code
 * and the time that state changed, all through plain accessors.
 */
package com.huawei.hicloud.photosharesdk.database.dao;

/**
 * DAO class for a receiver of a shared folder.
 */
public final class FolderReceiver {

    private String sharedPath;

    private String receiverAccount;

    private String stateChangedTime;

    /**
     * An int code that is 0 until set; the setter does not check it against any set of states.
     */
    private int receiverState;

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
        // %d formats receiverState as a decimal number.
        return String.format("sharedPath %s;receiverAccount %s;receiverState %d;stateChangedTime %s;", sharedPath,
                receiverAccount, receiverState, stateChangedTime);
    }

}
