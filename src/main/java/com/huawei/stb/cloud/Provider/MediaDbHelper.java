/*
 * Builds the media database schema: the fixed MediaFolder table when the file is created, plus the
 * SQL for per-account media tables that CloudProvider creates at runtime under caller-supplied
 * names. CloudProvider uses buildCreateMediaTableSql and dropTable to recreate or remove those
 * tables. An upgrade drops and recreates only MediaFolder and leaves the per-account tables as
 * they are.
 */
package com.huawei.stb.cloud.Provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * This class is the Data Base Helper for media Information
 */
public class MediaDbHelper extends SQLiteOpenHelper {

    /**
     * create Media Db Helper
     */
    public MediaDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /*
     * (non-Javadoc)
     * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // create media folder table
        db.execSQL("CREATE TABLE [MediaFolder] ( [ACCOUNTID] INT NOT NULL, [ALBUMID] TEXT ,[FRIENDACCOUNTNAME] TEXT NOT NULL, [HASNEW] INT DEFAULT 0,[COVERPATH] TEXT,[MEDIACOUNT] INT DEFAULT 0,[FRIENDTYPE] INT DEFAULT 0,[CREATETIME] integer DEFAULT 0,[DISPLAYNAME] TEXT NOT NULL);");
    }
    
    /**
     * build create media table sql statement.
     */
    public static String buildCreateMediaTableSql(String mediaTableName){
        // The name is quoted, so names with spaces or quote characters stay one identifier.
        // MEDIANAME, MEDIAURL and FOLDERNAME must be non-null; a violation makes the insert fail,
        // and SqliteDao then returns -1.
        return "CREATE TABLE " + quoteIdentifier(mediaTableName)
                + " ([MEDIAINFOID] INTEGER PRIMARY KEY AUTOINCREMENT,[ACCOUNTID] INT NOT NULL, [ALBUMID] TEXT,[MEDIANAME] TEXT NOT NULL ON CONFLICT FAIL, [MEDIASIZE] TEXT, [MEDIAURLLOCAL] TEXT, [MEDIAURL] TEXT NOT NULL ON CONFLICT FAIL, [MEDIATHUMBURL] TEXT, [MEDIACREATEDATE] TEXT DEFAULT 0, [MEDIACREATETIME] INT DEFAULT 0, [MEDIAMODIFYDATE] TEXT DEFAULT 0, [MEDIAMODIFYTIME] INT DEFAULT 0, [MEDIATHUMBURLLOCAL] TEXT, [FOLDERNAME] TEXT NOT NULL ON CONFLICT ABORT, [MEDIADESC] TEXT,[MEDIAISNEW] INT DEFAULT 0, [FRIENDACCOUNTNAME] INT DEFAULT 0,[MEDIATYPE] TEXT,[WIDTH] INT DEFAULT 0,[HEIGH] INT DEFAULT 0)";
    }

    /*
     * (non-Javadoc)
     * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Only MediaFolder is rebuilt; any MediaFolder rows are lost.
        db.execSQL("DROP TABLE IF EXISTS MediaFolder");
        onCreate(db);
    }
    
    /**
     * IF EXISTS means dropping a table that is absent is not an error.
     */
    public void dropTable(SQLiteDatabase db,String tableName){
        db.execSQL("DROP TABLE IF EXISTS " + quoteIdentifier(tableName));
    }

    /**
     * Doubles embedded quotes, so a"b becomes "a""b".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

}
