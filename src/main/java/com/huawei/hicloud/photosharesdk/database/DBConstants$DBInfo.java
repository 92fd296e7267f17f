package com.huawei.hicloud.photosharesdk.database;

class DBConstants$DBInfo {
    static final String DATABASE_NAME = "PhotoStream.db";
    /**
     * onUpgrade always throws, so raising this number makes every existing install fail to open
     * the database.
     */
    static final int DATABASE_VERSION = 1;
    
    static final String CREATE_TABLE_PREFIX = "create table ";
    static final String CREATE_TABLE_ID = "(_id INTEGER primary key autoincrement, ";
    static final String CREATE_TABLE_SUFFIX = ");";
    static final String DROP_TABLE = "DROP TABLE IF EXISTS ";
    static final String UPGRADE_DB_EXCEPTION = 
            "Upgrade database is not support right now!";
}
