/*
 * Groups database constants: sort-order suffixes, the database file name and version, SQL
 * fragments used to build table statements, and an enum mapping each logical table to its stored
 * table name.
 */
package com.huawei.hicloud.photosharesdk.database;

public final class DBConstants {
    private DBConstants() {}

    public static class TableOperation {
        /**
         * Each suffix starts with a space so it can be appended straight after a column name; for
         * example, "name" + DESCEND gives "name DESC".
         */
        public static final String ASCEND = " ASC";
        public static final String DESCEND = " DESC";
    }

    static class DBInfo {
        static final String DATABASE_NAME = "PhotoStream.db";
        static final int DATABASE_VERSION = 1;
    
        static final String CREATE_TABLE_PREFIX = "create table ";
        static final String CREATE_TABLE_ID = "(_id INTEGER primary key autoincrement, ";
        static final String CREATE_TABLE_SUFFIX = ");";
        static final String DROP_TABLE = "DROP TABLE IF EXISTS ";
        static final String UPGRADE_DB_EXCEPTION = 
                "Upgrade database is not support right now!";
    }

    public static enum TableName {
        FolderPhoto("T_FolderPhoto"),
        FolderReceiver("T_FolderReceiver"),
        MyPhotoInfo("T_MyPhotoInfo"),
        ReceiverInfo("T_ReceiverInfo"),
        SharedFolder("T_SharedFolder"),
        TaskInfo("T_TaskInfo");
    
        private String name;
    
        private TableName(String name) {
            this.name = name;
        }
    
        public String getName() {
            return this.name;
        }
    
        @Override
        public String toString() {
            // Joins the constant name and the table name with nothing between; for example,
            // FolderPhoto gives "FolderPhotoT_FolderPhoto". SQL is built from getName instead.
            return super.toString() + getName();
        }
    }
}
