/*
 * Runs one parameterized INSERT against a database taken from CloudProvider's static getters and
 * returns the new row id, or -1. An empty SQL string or a missing or empty value array returns -1
 * before any database is touched. Any exception, including a null database before the provider has
 * started, is logged and also gives -1.
 */
package com.huawei.stb.cloud.Provider;

import android.database.sqlite.SQLiteStatement;
import android.util.Log;

/**
 *  SqliteDao for insert()
 */
public class SqliteDao {
    /*
     * type 1 uses the account database, any other type the media database
     */
    public static long insert(int type, String sql, String[] values) {
        SQLiteStatement stmt = null;
        long id = -1L;
        String TAG = "SqliteDao";

        Log.d(TAG, "SqliteDao.insert start");
        try {
            if ((sql == null) || (sql.trim().equals(""))) {
                return -1L;
            }

            if ((values == null) || (values.length == 0)) {
                return -1L;
            }
            Log.d(TAG, "SqliteDao.insert  sql=" + sql);
            stmt = (type == 1 ? CloudProvider.getAccountDatabase() : CloudProvider.getMediaDatabase())
                    .compileStatement(sql);
            stmt.clearBindings();
            // SQLite bind indexes start at 1: values {"a", null} bind ?1 to a and ?2 to an empty
            // string.
            for (int i = 0; i < values.length; i++) {
                if (values[i] == null)
                    stmt.bindString(i + 1, "");
                else {
                    stmt.bindString(i + 1, values[i]);
                }
                Log.d(TAG, "SqliteDao.insert  args=" + values[i]);
            }

            id = stmt.executeInsert();
            Log.d(TAG, "SqliteDao.insert end");
        } catch (Exception e) {
            Log.d(TAG, "insert() sql = " + sql + ",get exception " + e.toString());

            for (int i = 0; i < values.length; i++)
                Log.d(TAG, "insert() values[" + i + "] = " + values[i]);
            Log.e(TAG, "SqliteDao.insert exception ", e);
        } finally {
            if (stmt != null) {
                // The compiled statement is closed on success, on an early return and after an
                // exception.
                stmt.close();
            }
        }
        return id;
    }

}
