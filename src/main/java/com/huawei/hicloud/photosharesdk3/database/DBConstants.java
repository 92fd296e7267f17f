package com.huawei.hicloud.photosharesdk3.database;

public final class DBConstants {

    /**
     * The private constructor blocks instantiation. The class only groups its $-named constant
     * holders.
     */
    private DBConstants() {
    }

    /**
     * Both values begin with a space so they can be appended directly after a column name.
     */
    public static class TableOperation {
            /**
             * query order by: ASC
             */
            public static final String ASCEND = " ASC";

            /**
            * query order by: DESC
            */
            public static final String DESCEND = " DESC";
        }

    /**
     * DBCreator joins these as prefix + table name + id column + columns + suffix, e.g. "create table
     * T_TaskInfo(_id INTEGER primary key autoincrement, " then the columns, then ");". The version
     * must stay 1 because onUpgrade throws.
     */
    static class DBInfo {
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

    public static enum TableName {
            /**
             * local photo
             */
            FolderPhoto("T_FolderPhoto"), /**
             * friend who share photo
             */
            FolderReceiver("T_FolderReceiver"), /**
             * send photo to 
             */
            ReceiverInfo("T_ReceiverInfo"), /**
             * shared photo
             */
            SharedFolder("T_SharedFolder"), /**
             * task 
             */
            TaskInfo("T_TaskInfo");

            private String name;

            private TableName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

            /**
             * Joins the enum name and the table name, e.g. TaskInfo gives "TaskInfoT_TaskInfo". SQL
             * must use getName(), not toString().
             */
            @Override
            public String toString() {
                return super.toString() + getName();
            }
        }
}
