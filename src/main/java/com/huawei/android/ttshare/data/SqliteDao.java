package com.huawei.android.ttshare.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.android.ttshare.app.AppContextHolder;
import com.huawei.android.ttshare.util.LogUtil;

import java.util.List;

/**
 * Static wrapper around one shared database helper. Every method catches and logs its own
 * exceptions, so callers see -1, null or nothing instead of an exception.
 */
public class SqliteDao
{
    /**
     * The helper is built when the class loads, so AppContextHolder must already hold a context
     * the first time SqliteDao is touched.
     */
    private static AirShareDatabaseHelper dbHelper = new AirShareDatabaseHelper(AppContextHolder.getContext());

    /**
     * Binds every argument as a string and runs the statement in its own transaction. Returns the
     * new row id, or -1 when the SQL is blank, the arguments are null or empty, or execution
     * throws.
     */
    public static long insert(String paramString, String[] paramArrayOfString)
    {
        long l = -1L;
        Object localObject = dbHelper.getWritableDatabase();
        ((SQLiteDatabase)localObject).beginTransaction();

        SQLiteStatement localSQLiteStatement = null;

	try
	{
	    // An empty argument array is refused, so a statement with no placeholders cannot be run
	    // here.
	    if ((paramArrayOfString != null) && (paramArrayOfString.length != 0) && (paramString != null) && (!paramString.trim().equals("")))
	    {
		localSQLiteStatement = ((SQLiteDatabase)localObject).compileStatement(paramString);
		if (localSQLiteStatement != null)
		{
		    localSQLiteStatement.clearBindings();
		    for (int i=0;i<paramArrayOfString.length;i++){
		        // SQLite bind indexes start at 1, so args[0] fills ?1 and args[1] fills ?2.
		        localSQLiteStatement.bindString(i+1, paramArrayOfString[i]);
		    }
		    // The transaction is marked successful only after executeInsert returns. An exception
		    // skips that step, and endTransaction then rolls the insert back.
		    l = localSQLiteStatement.executeInsert();
		    ((SQLiteDatabase)localObject).setTransactionSuccessful();
		}
	    }
	}
	catch(Exception localException)
	{
	    LogUtil.error("IShare.DB", "SqliteDao.insert exception ", localException);
	}
	finally
	{
	    ((SQLiteDatabase)localObject).endTransaction();
	    if (localSQLiteStatement != null)
	    {
		localSQLiteStatement.close();
	    }
	}
	return l;
    }

    /**
     * Runs sql i with args i, all in one transaction, and any exception rolls back every
     * statement. A second list shorter than the first throws inside the loop and rolls everything
     * back. Extra entries in the second list are ignored. A null or empty list does nothing.
     */
    public static void batchExecSQL(List<String> paramList, List<String[]> paramList1) {
        SQLiteDatabase database = null;

        try {
            if ((paramList != null) && (paramList.size() != 0) && (paramList1 != null)
                    && (paramList1.size() != 0)) {
                database = dbHelper.getWritableDatabase();
                if (database != null) {
                    database.beginTransaction();
                    for (int i = 0; i < paramList.size(); i++) {
                        database.execSQL((String) paramList.get(i), (Object[]) paramList1.get(i));
                    }
                    database.setTransactionSuccessful();
                }
            }
        } catch (Exception localException) {
            LogUtil.error("IShare.DB", "SqliteDao.batchExecSQL exception ", localException);
        } finally {
            // database is assigned only after the input checks, so endTransaction runs only when a
            // transaction could have begun.
            if (database != null) {
                database.endTransaction();
            }
        }
    }

    // Inserts one row without opening a transaction of its own.
    public static long insertChecked(String paramString, String[] paramArrayOfString)
    {
        
        // Returns the row id or -1. Failures are logged at debug level only. With no transaction
        // of its own, the insert joins any transaction already open on this thread, as in
        // batchInsert.
        long l = -1L;
        SQLiteDatabase localSQLiteDatabase = dbHelper.getWritableDatabase();
        SQLiteStatement localSQLiteStatement = null;
        try
        {
            if ((paramString == null) || (paramString.trim().equals("")) || (paramArrayOfString == null) || (paramArrayOfString.length == 0))
            {
                    
                if (localSQLiteStatement != null)
                {
                    localSQLiteStatement.close();
                }
                return l;
            }
                
            StringBuffer bindValues =  new StringBuffer();
            int length =  paramArrayOfString.length;
            for(int offset = 0; offset < length; offset++){
                bindValues.append(paramArrayOfString[offset]+"#");
            }

            localSQLiteStatement = localSQLiteDatabase.compileStatement(paramString);
            if (localSQLiteStatement != null)
            {
                localSQLiteStatement.clearBindings();
                for (int i=0;i<paramArrayOfString.length;i++){
                    localSQLiteStatement.bindString(i+1, paramArrayOfString[i]);
                }
                l = localSQLiteStatement.executeInsert();
            }
                
        }
        catch(Exception localException)
        {
            LogUtil.debug("IShare.DB", "SqliteDao.insert exception ", localException);
        }
        finally
        {
            if (localSQLiteStatement != null)
            {
                localSQLiteStatement.close();
            }
        }
        return l;
    }

    /**
     * One outer transaction wraps all the inserts. insertChecked swallows its own errors, so a
     * failed row neither stops the loop nor prevents the commit of the rows that succeeded. A null
     * sqls list, or a bindArgsArray shorter than sqls, throws here instead and rolls everything
     * back.
     */
    public static void batchInsert(List<String> sqls, List<String[]> bindArgsArray)
    {
        SQLiteDatabase localSQLiteDatabase = null;
        try
        {
            localSQLiteDatabase = dbHelper.getWritableDatabase();
            if (localSQLiteDatabase != null)
            {
                localSQLiteDatabase.beginTransaction();
                for (int i = 0; i < sqls.size(); i++) {
                    insertChecked((String)sqls.get(i), (String[])bindArgsArray.get(i));
                }

                  localSQLiteDatabase.setTransactionSuccessful();  
            }     
        }
        catch(Exception localException)
        {
            LogUtil.warn("IShare.DB", localException);
        }
        finally
        {
            if (localSQLiteDatabase != null)
            {
                localSQLiteDatabase.endTransaction();
            }
        }
    }

    /**
     * Returns an open cursor that the caller must close, or null for blank SQL or a failed query.
     * paramArrayOfString may be null when the SQL has no placeholders.
     */
    public static Cursor query(String paramString, String[] paramArrayOfString)
    {
        Cursor localCursor = null;
        SQLiteDatabase localSQLiteDatabase = dbHelper.getReadableDatabase();
        try
        {
            if ((paramString == null) || (paramString.trim().equals(""))|| (localSQLiteDatabase == null))
            {
                return localCursor;
            }
            localCursor = localSQLiteDatabase.rawQuery(paramString, paramArrayOfString);
        }
        catch(Exception localException)
        {
            LogUtil.error("IShare.DB", "SqliteDao.query exception ", localException);
        }
        finally
        {
            // Runs on every path, including the early return for blank SQL.
            SQLiteDatabase.releaseMemory();       
        }
       
        return localCursor;
    }

    /**
     * Runs any SQL with its bound arguments, outside any transaction. SQL with no arguments is
     * skipped silently, because an empty argument array returns early.
     */
    public static void delete(String paramString, String[] paramArrayOfString)
    {

        try
        {
            if ((paramString == null) || (paramString.trim().equals("")) || (paramArrayOfString == null) || (paramArrayOfString.length == 0))
            {
                      return;
            }
            SQLiteDatabase localSQLiteDatabase = dbHelper.getWritableDatabase();
            if (localSQLiteDatabase != null)
            {
                localSQLiteDatabase.execSQL(paramString, paramArrayOfString);
            }
        }
        catch(Exception localException)
        {
            LogUtil.error("IShare.DB", "SqliteDao.delete exception ", localException);
        }
        
    }
}
