/*
 * Holds a single in-memory SQLite database in a static field, shared by every caller. It is
 * created on the first call to getWritableDatabase, which also creates the Devices table at that
 * point. resetDLNADatabase closes it, and the next call builds a fresh, empty one, so every stored
 * row is lost on reset.
 */
package com.huawei.iptv.stb.dlna.local.data.database;

import android.database.sqlite.SQLiteDatabase;

import com.huawei.iptv.stb.dlna.util.Log;

/**
 * 数据库操作类,负责创建内存数据库
 */
public class LocalDBHelper
{

    private static final String TAG = "LocalService";

    // 数据库实例(内存数据库)
    private static SQLiteDatabase db = null;

    /**
     * 获取可写数据库
     * 
     * @return 数据库
     */
    public static SQLiteDatabase getWritableDatabase()
    {
        Log.D(TAG, "DBHelper.getWritableDatabase start");
        if (db == null)
        {
            Log.D(TAG, "DBHelper getWritableDatabase() create DB in memory.");
            // A null path makes SQLiteDatabase.create build a memory-only database, which is why
            // the table must be created again each time the database is built.
            db = SQLiteDatabase.create(null);

            // 创建数据库
            initDatabase();
        }

        db.setLockingEnabled(true);

        Log.D(TAG, "DBHelper.getWritableDatabase end");
        return db;
    }

    /**
     * 初始化DB
     */
    private static void initDatabase()
    {
        db.beginTransaction();

        // 创建设备表
        StringBuilder sql = new StringBuilder(SQLConstant.CREATE_DEVICE_SQL);

        // 执行建表操作
        db.execSQL(sql.toString());
        // 提交事务
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * 关闭并重置数据库
     */
    public static void resetDLNADatabase()
    {
        if (db != null)
        {
            db.close();
        }
        db = null;

    }
}
