package com.huawei.hicloud.photosharesdk3.database.dao;

/** folder receiver info **/
public class DAOConstants$ReceiverInfoConstants {
    
    /**
     * Same string as FolderReceiverConstans.RECEIVER_ACCOUNT.
     */
    public static final String RECEIVER_ACCOUNT = "ReceiverAccount";
    public static final String RECEIVER_NAME = "ReceiverName";
}
