package com.huawei.hicloud.photosharesdk3.database.dao;

/** shared folder info **/
public class DAOConstants$SharedFolderConstans {
    
    // column name
    public static final String FOLDER_NAME = "FolderName";
    public static final String FOLDER_PATH_REMOTE = "FolderPathR";
    public static final String FOLDER_INFO = "FolderInfo";
    /**
     * Same column name as CreateTime in the photo and task tables.
     */
    public static final String CREATE_TIME = "CreateTime";
    public static final String SHARER_NAME = "SharerName";
    public static final String SHARER_ACCOUNT = "SharerAccount";
    public static final String FOLDER_TYPE = "FolderType";
    public static final String SHAER_PATH = "SharePath";
    
    // folder type
    public static final int FOLDER_TYPE_AUTO = 0;
    /**
     * Folder type codes run from 0 to 3. SharedFolder.folderType stores one as an unchecked int,
     * and an unset field reads as 0, the auto type.
     */
    public static final int FOLDER_TYPE_SHARED = 1;
    public static final int FOLDER_TYPE_RECEIVED = 2;
    /**
     * Highest code, after the auto, shared and received types.
     */
    public static final int FOLDER_TYPE_ALL = 3;
}
