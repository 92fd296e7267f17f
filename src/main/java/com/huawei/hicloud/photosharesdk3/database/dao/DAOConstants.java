/*
 * Collects column names as strings and code values as ints, grouped into nested static classes for
 * folder photos, shared folders, folder receivers, tasks and receiver info. Some values repeat
 * across groups: "SharedPath" and "CreateTime" appear in several groups, and "PhotoPathR" appears
 * in both FolderPhotoConstants and TaskInfoConstans. Every field is a compile-time constant, so
 * code that references one has the value inlined and must be recompiled after a change here.
 */
package com.huawei.hicloud.photosharesdk3.database.dao;

public final class DAOConstants {
    /**
     * The private constructor stops the outer holder from being instantiated; the nested classes
     * declare no such constructor.
     */
    private DAOConstants() {

    }

    /** FolderPhotoConstants table info **/
    public static class FolderPhotoConstants {
    
        // column name
        public static final String SHARED_PATH_INDEX = "SharedIndex";
        public static final String SHAREDPATH = "SharedPath";
        public static final String PHOTO_PATH_REMOTE = "PhotoPathR";
        public static final String IS_NEW = "IsNew";
        public static final String CREATETIME = "CreateTime";
    }

    /** shared folder info **/
    public static class SharedFolderConstans {
    
        // column name
        public static final String FOLDER_NAME = "FolderName";
        public static final String FOLDER_PATH_REMOTE = "FolderPathR";
        public static final String FOLDER_INFO = "FolderInfo";
        public static final String CREATE_TIME = "CreateTime";
        public static final String SHARER_NAME = "SharerName";
        public static final String SHARER_ACCOUNT = "SharerAccount";
        public static final String FOLDER_TYPE = "FolderType";
        public static final String SHAER_PATH = "SharePath";
    
        // folder type
        public static final int FOLDER_TYPE_AUTO = 0;
        /**
         * Folder type codes run from 0 to 3 with no gap; they are plain ints, so nothing here
         * rejects another value used in their place.
         */
        public static final int FOLDER_TYPE_SHARED = 1;
        public static final int FOLDER_TYPE_RECEIVED = 2;
        public static final int FOLDER_TYPE_ALL = 3;
    }

    // table folder receiver
    public static class FolderReceiverConstans {
    
        // column name
        public static final String SHARED_PATH_INDEX = "Sharedndex";
        public static final String SHAREDPATH = "SharedPath";
        public static final String RECEIVER_ACCOUNT = "ReceiverAccount";
        public static final String RECEIVER_STATE = "ReceiverState";
        public static final String STATE_CHANGED_TIME = "StateChangedTime";
    
        // receiver state
        public static final int RECEIVER_STATE_WAITTING = 0;
        /**
         * Receiver state codes run from 0 to 3, continuing from the waiting code of 0.
         */
        public static final int RECEIVER_STATE_RECEIVED = 1;
        public static final int RECEIVER_STATE_DECLINED = 2;
        public static final int RECEIVER_STATE_CANCELED = 3;
    }

    public static class TaskInfoConstans {
    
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
         * Codes 0 to 2 are photo operations and 3 to 4 are folder operations, and all of them are
         * distinct within this group.
         */
        public static final int OPERATION_TYPE_DEL = 1;
        public static final int OPERATION_TYPE_DOWNLOAD = 2;
        public static final int FOLDEROPERATION_TYPE_ADD = 3;
        public static final int FOLDEROPERATION_TYPE_DEL = 4;
    
        // task status
        public static final int CUTTENT_STATE_REQUIRE_FROM_DBANK = 1;
        /**
         * Stage codes start at 1, so an int stage field left at its default of 0 matches neither
         * of them.
         */
        public static final int CUTTENT_STATE_REQUIRE_FROM_DA = 2;
    }

    /** folder receiver info **/
    public static class ReceiverInfoConstants {
    
        /**
         * Same string as FolderReceiverConstans.RECEIVER_ACCOUNT, so both groups name the account
         * column identically.
         */
        public static final String RECEIVER_ACCOUNT = "ReceiverAccount";
        public static final String RECEIVER_NAME = "ReceiverName";
    }
}
