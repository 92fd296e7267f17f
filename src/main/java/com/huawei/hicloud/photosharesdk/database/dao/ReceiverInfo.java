/*
 * Pairs a receiver's account with a display name, both plain strings set and read through
 * accessors, and prints both in toString.
 */
package com.huawei.hicloud.photosharesdk.database.dao;

/**
 * DAO class for a receiver's account and name.
 */
public final class ReceiverInfo {

    private String receiverName;

    private String receiverAccount;

    public String getReceiverAccount() {
        return receiverAccount;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverAccount(String receiverAccount) {
        this.receiverAccount = receiverAccount;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    @Override
    public String toString() {
        // A field that was never set prints as null.
        return String.format("receiverName %s;receiverAccount %s;", receiverName, receiverAccount);
    }

}
