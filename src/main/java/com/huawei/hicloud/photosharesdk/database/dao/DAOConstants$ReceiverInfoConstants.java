package com.huawei.hicloud.photosharesdk.database.dao;

/**
 * Column names for ReceiverInfo rows, keyed by receiver account.
 */
public class DAOConstants$ReceiverInfoConstants {
	/**
     * ReceiverInfo field ReceiverAccount
     */
    public static final String ReceiverAccount = "ReceiverAccount";
	
	/**
     * ReceiverInfo field ReceiverName
     */
    public static final String ReceiverName = "ReceiverName";
	
}
