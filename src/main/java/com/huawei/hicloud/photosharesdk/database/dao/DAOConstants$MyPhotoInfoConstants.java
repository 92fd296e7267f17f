package com.huawei.hicloud.photosharesdk.database.dao;

/**
 * Column names for MyPhotoInfo rows. Any renamed value has to change together with the table it
 * names.
 */
public class DAOConstants$MyPhotoInfoConstants {
	/**
     * MyPhotoInfo field PhotoMD5
     */
    public static final String PhotoMD5 = "PhotoMD5";
	
	/**
     * MyPhotoInfo field PhotoPath_REMOTE
     */
    public static final String PhotoPath_REMOTE = "PhotoPathR";
	
	/**
     * MyPhotoInfo field CreateTime
     */
    public static final String CreateTime = "CreateTime";
	
	/**
     * MyPhotoInfo field IsNew
     */
    public static final String IsNew = "IsNew";
	
	/**
     * MyPhotoInfo field PhotoState
     */
    public static final String PhotoState = "PhotoState";

}
