package com.huawei.hicloud.photosharesdk3.database;

/**
 * DBCreator joins these as prefix + table name + id column + columns + suffix, e.g. "create table
 * T_TaskInfo(_id INTEGER primary key autoincrement, " then the columns, then ");". The version
 * must stay 1 because onUpgrade throws.
 */
class DBConstants$DBInfo {
        /**
        * database info: name
        */
        static final String DATABASE_NAME = "PhotoStream.db";

        /**
        * database info: version
        */
        static final int DATABASE_VERSION = 1;

        /**
        * create table sql: prefix
        */
        static final String CREATE_TABLE_PREFIX = "create table ";

        /**
        * create table sql: id column
        */
        static final String CREATE_TABLE_ID = "(_id INTEGER primary key autoincrement, ";

        /**
        * create table sql: suffix
        */
        static final String CREATE_TABLE_SUFFIX = ");";

        /**
        * drop table sql
        */
        static final String DROP_TABLE = "DROP TABLE IF EXISTS ";

        /**
        * error message for upgrading database
        */
        static final String UPGRADE_DB_EXCEPTION = "Upgrade database is not support right now!";
    }
