package com.huawei.hicloud.photosharesdk.database.dao;

/**
 * Column names for FolderPhoto rows. PhotoPath_REMOTE has the same value as the TaskInfo column,
 * and SharedPathIndex maps to "SharedIndex".
 */
public class DAOConstants$FolderPhotoConstants {
	/**
     * FolderPhoto field SharedPath
     */
    public static final String SharedPath = "SharedPath";

	/**
     * FolderPhoto field PhotoPath_REMOTE
     */
    public static final String PhotoPath_REMOTE = "PhotoPathR";
	
	/**
     * FolderPhoto field CreateTime
     */
    public static final String CreateTime = "CreateTime";

	/**
     * FolderPhoto field IsNew
     */
    public static final String IsNew = "IsNew";
    /**
     * FolderPhoto field SharedIndex
     */
    public static final String SharedPathIndex = "SharedIndex";
    
}
