package com.huawei.hicloud.photosharesdk3.database.dao;

/**
 * Column names, operation codes and stage codes for the task table.
 */
public class DAOConstants$TaskInfoConstans {
    
    // column name
    public static final String PHOTO_NAME = "PhotoName";
    public static final String PHOTO_PATH_LOCAL = "PhotoPathL";
    public static final String PHOTO_PATH_REMOTE = "PhotoPathR";
    public static final String CREATETIME = "CreateTime";
    public static final String OPERATION_TYPE = "OperationType";
    public static final String CURRENT_STAGE = "CurrentStage";
    
    // operation type
    public static final int OPERATION_TYPE_ADD = 0;
    /**
     * Operation codes 0 to 4 cover photo add, delete and download, then folder add and delete.
     */
    public static final int OPERATION_TYPE_DEL = 1;
    public static final int OPERATION_TYPE_DOWNLOAD = 2;
    public static final int FOLDEROPERATION_TYPE_ADD = 3;
    public static final int FOLDEROPERATION_TYPE_DEL = 4;
    
    // task status
    public static final int CUTTENT_STATE_REQUIRE_FROM_DBANK = 1;
    /**
     * Stage codes start at 1, so an unset TaskInfo.currentStage (0) matches neither.
     */
    public static final int CUTTENT_STATE_REQUIRE_FROM_DA = 2;
}
