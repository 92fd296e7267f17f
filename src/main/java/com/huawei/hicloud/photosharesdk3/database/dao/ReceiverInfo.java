/*
 * Mutable pair of a receiver's name and account, with plain accessors and no checks.
 */
package com.huawei.hicloud.photosharesdk3.database.dao;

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
        // Name comes before account with no separator between them, and an unset value prints as
        // null.
        return new StringBuilder().append("receiverName:").append(receiverName)
                .append("receiverAccount:").append(receiverAccount).toString();
    }
}
