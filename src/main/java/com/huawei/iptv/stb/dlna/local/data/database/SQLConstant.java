/*
 * Collects table names, column names and SQL text for the local database. File and folder
 * statements are split into a prefix and a suffix so a table name can be placed between them. The
 * device statements are complete and take their values through ? placeholders.
 */
package com.huawei.iptv.stb.dlna.local.data.database;

/**
 *接口说明： 常量接口
 */
public interface SQLConstant
{

    boolean DB_STORE_MODE_IN_LOCAL = false;

    String TABLE_DEVICES = "Devices";

    String LOCAL_DB_STORE = "/data/data/com.huawei.iptv.stb.dlna/local.db";

    /*************************** table create or drop ************************/
    String DROP_TABLE_PREFIX = "drop table ";

    String DROP_FOLDER_TABLE_SUFFIX = "_Folders;";

    String DROP_FILE_TABLE_SUFFIX = "_Files;";

    /**
     * Example: CREATE_SQL_PREFIX + "abc" + CREATE_FILE_SQL_SUFFIX gives "CREATE TABLE
     * abc_Files(...)". DROP_TABLE_PREFIX + "abc" + DROP_FILE_TABLE_SUFFIX gives "drop table
     * abc_Files;".
     */
    String CREATE_SQL_PREFIX = "CREATE TABLE ";

    String CREATE_FILE_SQL_SUFFIX = "_Files(name text, parent_path text, file_type integer default 0,"
            + "last_modify_date text, file_size integer default 0,PRIMARY KEY (name, parent_path));";

    String CREATE_FOLDER_SQL_SUFFIX = "_Folders(name text, parent_path text, sub_folder_num integer default 0,"
            + "file_num integer default 0, PRIMARY KEY (name, parent_path));";

    String INDEX_PREFIX = "CREATE INDEX ";

    String FOLDER_MIDDLE = "folders_index on ";

    String FOLDER_INDEX = "_Folders(parent_path);";

    String FILE_MIDDLE = "files_index on ";

    String FILE_INDEX = "_Files(parent_path, file_type);";

    String INSERT_PREFIX = "insert into ";

    String FOLDER_INSERT_SUFIX = "_Folders(name, parent_path, sub_folder_num, file_num) values (?, ?, ?, ?)";

    String FILE_INSERT_SUFIX = "_Files(name, parent_path, file_type, file_size, last_modify_date) values (?, ?, ?, ?, ?)";

    

    /*************************** table create or drop ************************/


    String DEVICE_TYPE = "devices_type";

    String DEVICE_SIZE = "size";

    String DEVICE_USED = "used";

    String DEVICE_FREE = "free";

    String DEVICE_PHY_DEV_ID = "physic_dev_id";

    String DEVICE_IS_PHY_DEV = "is_physic_dev";

    String DEVICE_MOUNT_PATH = "mount_path";

    String DEVICE_HAS_SCANNED = "has_scaned";

    /**
     * Rows are keyed by device id plus mount path, so one device id can hold several rows, one per
     * mount path; the used_percent column is named by a literal rather than a constant.
     */
    String CREATE_DEVICE_SQL = "CREATE TABLE " + TABLE_DEVICES + "(" + DEVICE_TYPE + " integer,"
            + DEVICE_SIZE + " text," + DEVICE_USED + " text," + DEVICE_FREE + " text,"
            + "used_percent" + " text," + DEVICE_PHY_DEV_ID + " text ," + DEVICE_IS_PHY_DEV
            + " integer," + DEVICE_MOUNT_PATH + " text," + DEVICE_HAS_SCANNED + " integer,"
            + "PRIMARY KEY (" + DEVICE_PHY_DEV_ID + ", " + DEVICE_MOUNT_PATH + "));";

    /**
     * Placeholder order differs from the table's column order: bind type, size, used, free, device
     * id, mount path, is-physical flag, scanned flag, then used percent.
     */
    String DEVICES_INSERT_SQL = "insert into " + TABLE_DEVICES + " (" + DEVICE_TYPE + ", "
            + DEVICE_SIZE + ", " + DEVICE_USED + ", " + DEVICE_FREE + ", " + DEVICE_PHY_DEV_ID
            + ", " + DEVICE_MOUNT_PATH + ", " + DEVICE_IS_PHY_DEV + ", " + DEVICE_HAS_SCANNED
            + ", " + "used_percent" + ") values (?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * Removes every row that shares a device id with any row at the given mount path, not just the
     * rows at that path.
     */
    String DEVICES_DELETE_SQL = "delete from " + TABLE_DEVICES + " where " + DEVICE_PHY_DEV_ID
            + " in " + "(select distinct " + DEVICE_PHY_DEV_ID + " from " + TABLE_DEVICES
            + " where " + DEVICE_MOUNT_PATH + " = ?)";

    String DEVICES_DELETE_CLOUD_SQL = "delete from " + TABLE_DEVICES + " where "
            + DEVICE_MOUNT_PATH + " = ? ";

    String DEVICES_SELECT_TYPE_SQL = "select * from " + TABLE_DEVICES + " where " + DEVICE_TYPE
            + " = ? ";

    /**
     * Returns distinct mount paths having the given scanned flag, among rows whose is_physic_dev
     * is 0.
     */
    String DEVICES_NEED_SCAN = "select distinct " + DEVICE_MOUNT_PATH + " from " + TABLE_DEVICES
            + " where " + DEVICE_HAS_SCANNED + " = ? and " + DEVICE_IS_PHY_DEV + " = 0";

    String DEVICES_HAS_SCANNED = "select " + DEVICE_HAS_SCANNED + " from " + TABLE_DEVICES
            + " where " + DEVICE_MOUNT_PATH + " = ? ";

    /**
     * Each count without GROUP BY yields exactly one row, and the dev_type labels differ, so the
     * union returns two rows. The first argument is the device id and the second the mount path.
     */
    String DEVICES_ISEXIST_SQL = "select count(" + DEVICE_PHY_DEV_ID
            + ") as item, \"PhysicDev\" as dev_type " + "from " + TABLE_DEVICES + " where "
            + DEVICE_PHY_DEV_ID + " = ? and " + DEVICE_MOUNT_PATH + " = \"\"  union " + "select "
            + "count(" + DEVICE_PHY_DEV_ID + ") as item, \"Disk\" as dev_type " + "from "
            + TABLE_DEVICES + " where " + DEVICE_MOUNT_PATH + " =?";

    /**
     * Sets has_scaned to 1 on every row at the given mount path, the value DEVICES_HAS_SCANNED
     * then reads back.
     */
    String UPDATE_DEVICES_SCAN_FLAG = "update " + TABLE_DEVICES + " set " + DEVICE_HAS_SCANNED
            + " = 1 where " + DEVICE_MOUNT_PATH + " = ?";

    
}
