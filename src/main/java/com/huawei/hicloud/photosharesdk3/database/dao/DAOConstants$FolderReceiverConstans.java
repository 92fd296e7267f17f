package com.huawei.hicloud.photosharesdk3.database.dao;

// table folder receiver
public class DAOConstants$FolderReceiverConstans {
    
    // column name
    public static final String SHARED_PATH_INDEX = "Sharedndex";
    /**
     * This is the same column name as the shared path column in the photo table.
     */
    public static final String SHAREDPATH = "SharedPath";
    public static final String RECEIVER_ACCOUNT = "ReceiverAccount";
    public static final String RECEIVER_STATE = "ReceiverState";
    public static final String STATE_CHANGED_TIME = "StateChangedTime";
    
    // receiver state
    public static final int RECEIVER_STATE_WAITTING = 0;
    /**
     * State codes run from 0 (waiting) to 3 (canceled). FolderReceiver keeps one as a plain int
     * with no check.
     */
    public static final int RECEIVER_STATE_RECEIVED = 1;
    public static final int RECEIVER_STATE_DECLINED = 2;
    public static final int RECEIVER_STATE_CANCELED = 3;
}
