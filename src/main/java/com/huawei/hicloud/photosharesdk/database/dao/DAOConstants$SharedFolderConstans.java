package com.huawei.hicloud.photosharesdk.database.dao;

/**
 * Column names and FolderType codes for SharedFolder rows. Auto, Shared and Received are 0, 1 and
 * 2. FolderType_ALL (3) stands for all three together, as its comment says. SharePath and
 * FolderPathR are separate columns.
 */
public class DAOConstants$SharedFolderConstans {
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
