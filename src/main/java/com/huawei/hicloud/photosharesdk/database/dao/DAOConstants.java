package com.huawei.hicloud.photosharesdk.database.dao;

/**
 * Outer holder of the DAO constant classes.
 */

public final class DAOConstants  {

  /**
   * The private constructor keeps this holder class from being instantiated.
   */
  private DAOConstants() {

  }

    /**
     * Column names for FolderPhoto rows. PhotoPath_REMOTE has the same value as the TaskInfo column,
     * and SharedPathIndex maps to "SharedIndex".
     */
    public static class FolderPhotoConstants {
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

    /**
     * Column names and FolderType codes for SharedFolder rows. Auto, Shared and Received are 0, 1 and
     * 2. FolderType_ALL (3) stands for all three together, as its comment says. SharePath and
     * FolderPathR are separate columns.
     */
    public static class SharedFolderConstans {
        /**
         * SharedFolder field FolderName
         */
        public static final String FolderName = "FolderName";

        /**
         * SharedFolder field FolderPath_REMOTE
         */
        public static final String FolderPath_REMOTE = "FolderPathR";

        /**
         * SharedFolder field CreateTime
         */
        public static final String CreateTime = "CreateTime";

        /**
         * SharedFolder field SharerName
         */
        public static final String SharerName = "SharerName";

        /*
         * SharedFolder field SharerAccount
         */
        public static final String SharerAccount = "SharerAccount";

        /**
         * SharedFolder field FolderInfo
         */
        public static final String FolderInfo = "FolderInfo";

        /**
         * SharedFolder field FolderType
         */
        public static final String FolderType = "FolderType";

        /**
         * SharedFolder field SharePath
         */
        public static final String SharePath = "SharePath";

        /**
         * SharedFolder's FolderType: Auto
         */
        public static final int FolderType_AUTO = 0;

        /**
         * SharedFolder's FolderType: Shared
         */
        public static final int FolderType_Shared = 1;

        /**
         * SharedFolder's FolderType: Received
         */
        public static final int FolderType_Received = 2;

    	/**
    	 * SharedFolder's FolderType: all(Auto + Shared + Received)
    	 */
    	public static final int FolderType_ALL = 3;
	
    }

    /**
     * Column names and ReceiverState codes for FolderReceiver rows. The state codes 0 to 3 are stored
     * as integers, and column strings must match the table exactly as spelled.
     */
    public static class FolderReceiverConstans {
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

    /**
     * Column names for MyPhotoInfo rows. Any renamed value has to change together with the table it
     * names.
     */
    public static class MyPhotoInfoConstants {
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

    /**
     * These column names repeat the private ones in TaskInfoOperator, and both must change together.
     * The table default of 0 means OperationType_Add, while no CurrentStage constant is 0.
     */
    public static class TaskInfoConstans {
    	/**
         * TaskInfo field PhotoName
         */
        public static final String PhotoName = "PhotoName";
	
    	/**
         * TaskInfo field PhotoPath_LOCAL
         */
        public static final String PhotoPath_LOCAL = "PhotoPathL";
	
    	/**
         * TaskInfo field PhotoPath_REMOTE
         */
        public static final String PhotoPath_REMOTE = "PhotoPathR";
	
    	/**
         * TaskInfo field CreateTime
         */
        public static final String CreateTime = "CreateTime";
	
    	/**
         * TaskInfo field OperationType
         */
        public static final String OperationType = "OperationType";
	
    	/**
         * TaskInfo field CurrentStage
         */
        public static final String CurrentStage = "CurrentStage";
        /**
         * TaskInfo's OperationType: Add
         */
        public static final int OperationType_Add = 0;

        /**
         * TaskInfo's OperationType: Del
         */
        public static final int OperationType_Del = 1;

        /**
         * TaskInfo's OperationType: Download
         */
        public static final int OperationType_Download = 2;
        /**
         * TaskInfo's CurrentStage: Require from DBank
         */
        public static final int CuttentState_REQUIRE_FROM_DBANK = 1;

        /**
         * TaskInfo's CurrentStage: Require from DA
         */
        public static final int CuttentState_REQUIRE_FROM_DA = 2;
    }

    /**
     * Column names for ReceiverInfo rows, keyed by receiver account.
     */
    public static class ReceiverInfoConstants {
    	/**
         * ReceiverInfo field ReceiverAccount
         */
        public static final String ReceiverAccount = "ReceiverAccount";
	
    	/**
         * ReceiverInfo field ReceiverName
         */
        public static final String ReceiverName = "ReceiverName";
	
    }
}
