/*
 * SQLite helper for the gallery database that defines two tables, download and CloudAlbum. On
 * first creation it builds both tables, then adds two indexes on CloudAlbum. On a version upgrade
 * it drops download, CloudAlbum and cache, then reruns the creation step, so stored rows are
 * discarded. TableExist lets callers check sqlite_master for the CloudAlbum table without touching
 * the open-helper lifecycle.
 */
package com.huawei.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * DBHelper
 *
 */
public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Builds the download CREATE statement: an autoincrement _id key, text columns for task id,
     * url, file name, path, sizes, state and notify flag, and lastmod defaulting to
     * CURRENT_TIMESTAMP.
     */
    private StringBuffer createTable() {
        StringBuffer db_create = new StringBuffer();
        final String splitStr = ", ";
        final String integerStr = "  integer primary key autoincrement, ";
        // The TOTAL_SIZE and CURRENT_SIZE entries carry their own " ," instead of splitStr, so
        // every column is still comma-separated; keep that in mind when reordering columns.
        db_create.append("create table ").append(DBConstants.TbDownload.TB_NAME).append(" ( ")
                .append(DBConstants.TbDownload._ID).append(integerStr)
                .append(DBConstants.TbDownload.INFO_ID).append(" TEXT ").append(splitStr)
                .append(DBConstants.TbDownload.URL).append("  TEXT")
                .append(splitStr).append(DBConstants.TbDownload.FILE_NAME).append(" TEXT ")
                .append(splitStr).append(DBConstants.TbDownload.FILE_PATH).append("  TEXT ")
                .append(splitStr).append(DBConstants.TbDownload.TOTAL_SIZE).append("  TEXT ,")
                .append(DBConstants.TbDownload.CURRENT_SIZE).append("  TEXT ,")
                .append(DBConstants.TbDownload.TASK_STATE).append("  TEXT ").append(splitStr)
                .append(DBConstants.TbDownload.NOTIFY_FLAG).append("  TEXT ").append(splitStr)
                .append(DBConstants.TbDownload.LASTMOD).append("  REAL DEFAULT CURRENT_TIMESTAMP ) ");


        return db_create;
    }

    /**
     * CloudAlbum gets an autoincrement _id plus text columns name, netpath and accountname.
     */
    private StringBuffer createTableCloudAlbum() {
        StringBuffer db_create = new StringBuffer();
        final String splitStr = ", ";
        final String integerStr = "  integer primary key autoincrement, ";
        db_create.append("create table ").append(DBConstants.TbCloudAlbum.DB_NAME).append(" ( ")
                .append(DBConstants.TbCloudAlbum._ID).append(integerStr)
                .append(DBConstants.TbCloudAlbum.name).append(" TEXT ").append(splitStr)
                .append(DBConstants.TbCloudAlbum.path).append(" TEXT ").append(splitStr)
                .append(DBConstants.TbCloudAlbum.accountname).append(" TEXT ) ");

        return db_create;
    }

    /**
     * count(*) always yields exactly one row, so the result depends only on whether that count is
     * above zero; the table name is written literally rather than taken from DBConstants.
     */
    public boolean TableExist(SQLiteDatabase db) {
        Cursor cursor = null;
        String sql = "select count(*) as c from sqlite_master where type = 'table' and name = 'CloudAlbum'";
        cursor = db.rawQuery(sql, null);
        try {
            if(cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if(count > 0) {
                    return true;
                }
            }
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    /**
     * The index names are fixed and lack IF NOT EXISTS, so this succeeds only once per database,
     * on a freshly created CloudAlbum table.
     */
    private void CreateIndex(SQLiteDatabase db) {
        db.execSQL("create index hisindex on CloudAlbum(name)");
        db.execSQL("create index hisindex2 on CloudAlbum(accountname)");
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Order matters: CreateIndex references CloudAlbum, so that table must exist before the
        // indexes are built.
        db.execSQL(createTable().toString());
        db.execSQL(createTableCloudAlbum().toString());
        CreateIndex(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // "if exists" keeps the upgrade from failing when a table was never created.
        db.execSQL(new StringBuffer().append("drop table if exists ").append(DBConstants.TbDownload.TB_NAME)
                .toString());
        db.execSQL(new StringBuffer().append("drop table if exists ").append(DBConstants.TbCloudAlbum.DB_NAME)
                .toString());
        db.execSQL(new StringBuffer().append("drop table if exists ").append(DBConstants.Cache.TABLE_CACHE)
                .toString());
        // Rebuilds download and CloudAlbum only; the dropped cache table is not recreated here.
        onCreate(db);
    }
}
