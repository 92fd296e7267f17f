package com.huawei.hicloud.photosharesdk3.database.dao;

/** FolderPhotoConstants table info **/
public class DAOConstants$FolderPhotoConstants {
    
    // column name
    public static final String SHARED_PATH_INDEX = "SharedIndex";
    /**
     * These strings are column names, so changing one changes the column that every user of the
     * constant reads or writes.
     */
    public static final String SHAREDPATH = "SharedPath";
    public static final String PHOTO_PATH_REMOTE = "PhotoPathR";
    public static final String IS_NEW = "IsNew";
    public static final String CREATETIME = "CreateTime";
}
