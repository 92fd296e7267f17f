package com.huawei.hicloud.photosharesdk.database.dao;

/**
 * These column names repeat the private ones in TaskInfoOperator, and both must change together.
 * The table default of 0 means OperationType_Add, while no CurrentStage constant is 0.
 */
public class DAOConstants$TaskInfoConstans {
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
