package com.huawei.hicloud.photosharesdk.database.dao;

/**
 * Column names and ReceiverState codes for FolderReceiver rows. The state codes 0 to 3 are stored
 * as integers, and column strings must match the table exactly as spelled.
 */
public class DAOConstants$FolderReceiverConstans {
	/**
     * FolderReceiver field SharedPath
     */
    public static final String SharedPath = "SharedPath";

	/**
     * FolderReceiver field ReceiverAccount
     */
    public static final String ReceiverAccount = "ReceiverAccount";

	/**
     * FolderReceiver field ReceiverState
     */
    public static final String ReceiverState = "ReceiverState";
	
	/**
     * FolderReceiver field StateChangedTime
     */
    public static final String StateChangedTime = "StateChangedTime";
	
	 /**
     * FolderReceiver field Sharedndex
     */
    public static final String SharedPathIndex = "Sharedndex";
	
	 /**
     * FolderReceiver's ReceiverState: Waiting
     */
	public static final int ReceiverState_Waiting = 0;
    /**
     * FolderReceiver's ReceiverState: Received
     */
    public static final int ReceiverState_Received = 1;

    /**
     * FolderReceiver's ReceiverState: Declined
     */
    public static final int ReceiverState_Declined = 2;
    /**
     * FolderReceiver's ReceiverState: Canceled
     */
    public static final int ReceiverState_Canceled = 3;

}
