/*
 * Static helpers that run SQL through an AirShareDatabaseHelper built once at class load from
 * AppContextHolder's context, so that context must exist before the class is first used. Every
 * bind argument is bound as a string. Failures are logged and swallowed: inserts return -1, query
 * returns null, and the transactional methods roll back by ending the transaction without marking
 * it successful. insert and batchExecSQL own their transaction, while insertChecked relies on the
 * one batchInsert opens.
 */
package com.huawei.android.ttshare.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.android.ttshare.app.AppContextHolder;
import com.huawei.android.ttshare.util.LogUtil;

import java.util.List;

public class SqliteDao
{
    private static AirShareDatabaseHelper dbHelper = new AirShareDatabaseHelper(AppContextHolder.getContext());

    public static long insert(String sql, String[] bindArgs)
    {
        // -1 is returned when validation rejects the input or the insert throws.
        long rowId = -1L;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // The transaction begins before validation; endTransaction in finally rolls it back unless
        // setTransactionSuccessful was reached.
        database.beginTransaction();

        SQLiteStatement statement = null;

	try
	{
	    // At least one bind argument is required, so SQL without placeholders is rejected here and
	    // returns -1.
	    if ((bindArgs != null) && (bindArgs.length != 0) && (sql != null) && (!sql.trim().equals("")))
	    {
		statement = database.compileStatement(sql);
		if (statement != null)
		{
		    statement.clearBindings();
		    for (int i=0;i<bindArgs.length;i++){
		        // SQLite parameter indexes start at 1, so bindArgs[0] fills the first placeholder;
		        // a null element makes bindString throw, and the catch leaves the transaction to
		        // roll back.
		        statement.bindString(i+1, bindArgs[i]);
		    }
		    rowId = statement.executeInsert();
		    database.setTransactionSuccessful();
		}
	    }
	}
	catch(Exception e)
	{
	    LogUtil.error("IShare.DB", "SqliteDao.insert exception ", e);
	}
	finally
	{
	    database.endTransaction();
	    if (statement != null)
	    {
		statement.close();
	    }
	}
	return rowId;
    }

    public static void batchExecSQL(List<String> sqls, List<String[]> bindArgsArray) {
        SQLiteDatabase database = null;

        try {
            // The lists pair by index; with three statements and two argument arrays, the third
            // get throws, the catch logs it, and the first two statements are rolled back with it.
            if ((sqls != null) && (sqls.size() != 0) && (bindArgsArray != null)
                    && (bindArgsArray.size() != 0)) {
                database = dbHelper.getWritableDatabase();
                if (database != null) {
                    database.beginTransaction();
                    for (int i = 0; i < sqls.size(); i++) {
                        database.execSQL(sqls.get(i), (Object[]) bindArgsArray.get(i));
                    }
                    database.setTransactionSuccessful();
                }
            }
        } catch (Exception e) {
            LogUtil.error("IShare.DB", "SqliteDao.batchExecSQL exception ", e);
        } finally {
            if (database != null) {
                database.endTransaction();
            }
        }
    }

    // Inserts one row without opening a transaction of its own.
    public static long insertChecked(String sql, String[] bindArgs)
    {
        
        long rowId = -1L;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        SQLiteStatement statement = null;
        try
        {
            // Blank SQL or missing arguments return -1 before any statement is compiled.
            if ((sql == null) || (sql.trim().equals("")) || (bindArgs == null) || (bindArgs.length == 0))
            {
                    
                if (statement != null)
                {
                    statement.close();
                }
                return rowId;
            }
                
            StringBuffer bindValues =  new StringBuffer();
            int length =  bindArgs.length;
            for(int offset = 0; offset < length; offset++){
                bindValues.append(bindArgs[offset]+"#");
            }

            statement = database.compileStatement(sql);
            if (statement != null)
            {
                statement.clearBindings();
                for (int i=0;i<bindArgs.length;i++){
                    statement.bindString(i+1, bindArgs[i]);
                }
                rowId = statement.executeInsert();
            }
                
        }
        catch(Exception e)
        {
            // The failure is logged at debug level and -1 is returned; because it is caught here,
            // batchInsert moves on to the next row and still commits the others.
            LogUtil.debug("IShare.DB", "SqliteDao.insert exception ", e);
        }
        finally
        {
            if (statement != null)
            {
                statement.close();
            }
        }
        return rowId;
    }

    public static void batchInsert(List<String> sqls, List<String[]> bindArgsArray)
    {
        SQLiteDatabase database = null;
        try
        {
            // The lists are paired by index without null or length checks; an exception at this
            // level skips setTransactionSuccessful, and the finally then rolls back every row
            // inserted so far.
            database = dbHelper.getWritableDatabase();
            if (database != null)
            {
                database.beginTransaction();
                for (int i = 0; i < sqls.size(); i++) {
                    insertChecked(sqls.get(i), bindArgsArray.get(i));
                }

                  database.setTransactionSuccessful();  
            }     
        }
        catch(Exception e)
        {
            LogUtil.warn("IShare.DB", e);
        }
        finally
        {
            if (database != null)
            {
                database.endTransaction();
            }
        }
    }

    /**
     * Returns an open cursor that the caller must close, or null for blank SQL or a failed query.
     * bindArgs may be null when the SQL has no placeholders.
     */
    public static Cursor query(String sql, String[] bindArgs)
    {
        Cursor cursor = null;
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        try
        {
            // Blank SQL returns null before any query runs, and the finally block still executes.
            if ((sql == null) || (sql.trim().equals(""))|| (database == null))
            {
                return cursor;
            }
            cursor = database.rawQuery(sql, bindArgs);
        }
        catch(Exception e)
        {
            LogUtil.error("IShare.DB", "SqliteDao.query exception ", e);
        }
        finally
        {
            // releaseMemory runs on every exit, including the early return.
            SQLiteDatabase.releaseMemory();       
        }
       
        return cursor;
    }

    public static void delete(String sql, String[] bindArgs)
    {

        try
        {
            // Like insert, this needs at least one bind argument, or nothing runs. No transaction
            // is opened and nothing is returned, so a failure shows up only in the log.
            if ((sql == null) || (sql.trim().equals("")) || (bindArgs == null) || (bindArgs.length == 0))
            {
                      return;
            }
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            if (database != null)
            {
                database.execSQL(sql, bindArgs);
            }
        }
        catch(Exception e)
        {
            LogUtil.error("IShare.DB", "SqliteDao.delete exception ", e);
        }
        
    }
}
