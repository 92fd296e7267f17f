/*
 * Builds and rebuilds the account database schema: a LoginType table, a Product table and an
 * Account table whose LOGINTYPE and PRODUCTTYPE columns reference them. SQLiteOpenHelper calls
 * onCreate when the database file is first created, and onUpgrade when the version passed to the
 * constructor is newer than the stored one. An upgrade keeps no data: it drops all three tables
 * and then runs onCreate again.
 */
package com.huawei.stb.cloud.Provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.stb.cloud.util.CloudLog;

/**
 * This class is the Data Base Helper for Accounts Information
 */
public class AccountDbHelper extends SQLiteOpenHelper {

    /*
     * create Account Db Helper
     */
    public AccountDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The name is the database file name, and the version decides whether onCreate or
        // onUpgrade runs when the database is first opened.
        super(context, name, factory, version);
    }

    /*
     * (non-Javadoc)
     * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Logs the same DDL text that is executed below, at error level, before any table is
        // created.
        CloudLog.errorTag("TAG", "-----CREATE TABLE [LoginType] (   [TYPE] INT NOT NULL ON CONFLICT ABORT,   [TYPEDESC] TEXT);");
        CloudLog.errorTag("TAG",
                "-----CREATE TABLE [Product] ([PRODUCTID] INT NOT NULL ON CONFLICT ABORT,  [PRODUCTDESC] TEXT, [PRODUCTICON] BLOB,  [PRODUCTCLASSNAME] TEXT);");
        CloudLog.errorTag("TAG",
                "-----CREATE TABLE [Account] ([ACCOUNTID] INTEGER PRIMARY KEY AUTOINCREMENT, [NAME] TEXT(128) NOT NULL ON CONFLICT ABORT, [ENCRYPTPASSWORD] TEXT(1024), [LOGINTYPE] INT CONSTRAINT [TYPE] REFERENCES [LoginType] DEFAULT 0, [PRODUCTTYPE] INT NOT NULL CONSTRAINT [PRODUCTTYPE] REFERENCES [Product], [NICKNAME] TEXT(128), [ACCOUNTICON] BLOB, [PRODUCTNAME] TEXT(64), [STRTOKEN] TEXT, [HASNEW] INT DEFAULT 0,[LASTGETPHOTOTIME] INT DEFAULT 0,[ONLINE] BOOL DEFAULT FALSE);");
        // create login type table
        db.execSQL("CREATE TABLE [LoginType] (   [TYPE] INT NOT NULL ON CONFLICT ABORT,   [TYPEDESC] TEXT);");

        // create product information table
        db.execSQL("CREATE TABLE [Product] ([PRODUCTID] INT NOT NULL ON CONFLICT ABORT,  [PRODUCTDESC] TEXT, [PRODUCTICON] BLOB,  [PRODUCTCLASSNAME] TEXT);");

        // ONLINE starts false for each new row; CloudProvider.cleanLoginState sets it back to
        // false when the provider starts. LOGINTYPE defaults to 0 and NAME may not be null.
        db.execSQL("CREATE TABLE [Account] ([ACCOUNTID] INTEGER PRIMARY KEY AUTOINCREMENT, [NAME] TEXT(128) NOT NULL ON CONFLICT ABORT, [ENCRYPTPASSWORD] TEXT(1024), [LOGINTYPE] INT CONSTRAINT [TYPE] REFERENCES [LoginType] DEFAULT 0, [PRODUCTTYPE] INT NOT NULL CONSTRAINT [PRODUCTTYPE] REFERENCES [Product], [NICKNAME] TEXT(128), [ACCOUNTICON] BLOB, [PRODUCTNAME] TEXT(64), [STRTOKEN] TEXT, [HASNEW] INT DEFAULT 0,[LASTGETPHOTOTIME] INT DEFAULT 0,[ONLINE] BOOL DEFAULT FALSE);");

    }

    /*
     * (non-Javadoc)
     * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets the upgrade run even when one of the tables is missing.
        db.execSQL("DROP TABLE IF EXISTS LoginType");
        db.execSQL("DROP TABLE IF EXISTS Product");
        db.execSQL("DROP TABLE IF EXISTS Account");
        // The tables must be dropped first, because the CREATE TABLE statements in onCreate have
        // no IF NOT EXISTS clause and would fail on existing tables.
        onCreate(db);
    }
}
