/*
 * Static helpers that run SQL against the one database returned by
 * LocalDBHelper.getWritableDatabase, so every call shares the same connection. The three
 * batchExecSQL forms run many statements in one transaction; commit happens only if every
 * statement succeeds. The other methods run one statement with no transaction. Errors are logged
 * and swallowed, except that insert and one batch form signal failure through their return value.
 * Null or empty input makes each method return early without touching the database.
 */
package com.huawei.iptv.stb.dlna.local.data.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.iptv.stb.dlna.util.Log;

import java.util.List;

/**
 * 该类封装了对数据库的四种基本操作(insert，delete，update，query),将数据库操作SQL封装在此类中 该类方法都为静态方法,便于其他类直接调用
 */
public class LocalDBDao
{

    private static final String TAG = "LocalDBDao";

    /**
     * 批量处理sql语句
     * 
     * @param sql
     *        sql语句
     * @param conditions
     *        参数
     */
    public static void batchExecSQL(final String sql, final List conditions)
    {
        // Runs the same statement once per element of conditions, casting each element to Object[]
        // as its bind arguments, all inside one transaction. If any run throws,
        // setTransactionSuccessful is skipped, so endTransaction rolls back the whole batch; the
        // error is only logged.
        int count;

        Log.D("SqliteDao.batchExecSQL start");

        if (sql == null || conditions == null || conditions.size() == 0)
        {
            return;
        }

        SQLiteDatabase db = LocalDBHelper.getWritableDatabase();
        db.beginTransaction();
        try
        {
            for (count = 0; count < conditions.size(); count++)
            {
                db.execSQL(sql, (Object[]) conditions.get(count));
            }
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.E("SqliteDao.batchExecSQL exception ", e);
        }

        db.endTransaction();

        Log.D("SqliteDao.batchExecSQL end");
    }

    /**
     * 批量处理sql语句
     * 
     * @param sqls
     *        sql语句
     * @param conditions
     *        参数
     */
    public static void batchExecSQL(final List sqls, final List conditions)
    {
        // Pairs sqls and conditions by index, so the two lists must stay in step; the size of sqls
        // sets how many statements run. All of them commit together or roll back together on any
        // exception.
        int count;
        Log.D("SqliteDao.batchExecSQL start");
        if (sqls == null || sqls.size() == 0 || conditions == null || conditions.size() == 0)
        {
            return;
        }

        SQLiteDatabase db = LocalDBHelper.getWritableDatabase();
        db.beginTransaction();
        try
        {
            for (count = 0; count < sqls.size(); count++)
            {
                db.execSQL((String) sqls.get(count), (Object[]) conditions.get(count));
            }
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.E("SqliteDao.batchExecSQL exception ", e);
        }

        db.endTransaction();

        Log.D("SqliteDao.batchExecSQL end");
    }

    /**
     * 批量处理sqls SQL语句
     * 
     * @param sqls
     *        sql语句
     * @return
     *         true(成功) false(失败)
     */
    public static boolean batchExecSQL(final List sqls)
    {
        // The same all-or-nothing transaction for statements without arguments, but it reports the
        // outcome. It returns false for null or empty input or when a statement throws (after
        // ending the transaction without commit), and true once all have committed.
        int count;
        Log.D("SqliteDao.batchExecSQL start");
        if (sqls == null || sqls.size() == 0)
        {
            return false;
        }

        SQLiteDatabase db = LocalDBHelper.getWritableDatabase();
        db.beginTransaction();
        try
        {
            for (count = 0; count < sqls.size(); count++)
            {
                db.execSQL((String) sqls.get(count));
            }
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            Log.E("SqliteDao.batchExecSQL exception ", e);
            db.endTransaction();
            return false;
        }

        db.endTransaction();

        Log.D("SqliteDao.batchExecSQL end");

        return true;
    }

    /**
     * 删除数据
     * 
     * @param sql
     *        sql语句
     * @param name
     *        name
     */
    public static void delete(final String sql, final String[] name)
    {
        // Goes through the argument form of execSQL, so a null or empty name array skips the
        // delete with only a log entry.
        Log.D(TAG, "delete operation " + sql);
        execSQL(sql, name);
    }

    /**
     * 执行不带参数的sql
     * 
     * @param sql
     *        sql语句
     */
    private static void execSQL(final String sql)
    {
        // Runs with no transaction; a SQLException is logged and swallowed, so callers cannot tell
        // whether the statement took effect.
        Log.D(TAG, "SqliteDao.execSQL start");

        if (sql == null || sql.trim().length() == 0)
        {
            Log.E(TAG, "sql is null");
            return;
        }

        SQLiteDatabase db = LocalDBHelper.getWritableDatabase();
        try
        {
            db.execSQL(sql);
        }
        catch (SQLException e)
        {
            Log.E("LocalDBDao execSQL exception ", e);
        }

    }

    /**
     * 获取数据库连接，并执行SQL语句
     * 
     * @param sql
     *        execSQL
     * @param conditions
     *        conditions
     */
    private static void execSQL(final String sql, final String[] conditions)
    {

        Log.D(TAG, "SqliteDao.execSQL start");
        if (sql == null || sql.trim().length() == 0)
        {
            Log.E(TAG, "sql is null");
            return;
        }
        // Bind arguments are required here; a statement without placeholders has to go through the
        // one-argument execSQL instead.
        if (conditions == null || conditions.length == 0)
        {
            Log.E(TAG, "conditions is null");
            return;
        }

        SQLiteDatabase db = LocalDBHelper.getWritableDatabase();
        try
        {
            db.execSQL(sql, conditions);
        }
        catch (SQLException e)
        {
            Log.E("LocalDBDao execSQL exception ", e);
        }

    }

    /**
     * 保存记录到相应数据库表中
     * 
     * @param sql
     *        sql语句
     * @param values
     *        value
     * @return
     *         插入行的ID, 失败返回-1
     */
    public static long insert(final String sql, final String[] values)
    {
        // Stays -1 for null or empty input and on any exception; otherwise it becomes the rowid
        // returned by executeInsert.
        long result = -1;

        SQLiteStatement stmt = null;
        try
        {
            Log.D("SqliteDao.insert start");
            if (sql == null || sql.trim().length() == 0 || values == null || values.length == 0)
            {
                return result;
            }
            Log.D("SqliteDao.insert " + " sql=" + sql);

            SQLiteDatabase db = LocalDBHelper.getWritableDatabase();
            stmt = db.compileStatement(sql);
            stmt.clearBindings();
            int count;
            for (count = 0; count < values.length; count++)
            {
                // Every value is bound as text at 1-based positions, so values[0] fills the first
                // ?; integer columns rely on SQLite type affinity to convert that text.
                stmt.bindString(count + 1, values[count]);
                Log.D("SqliteDao.insert " + " args=" + values[count]);
            }
            result = stmt.executeInsert();

            Log.D("SqliteDao.insert end");
        }
        catch (Exception e)
        {
            Log.E(TAG, "insert() sql = " + sql + "," + "get exception " + e.toString());
            int index;
            for (index = 0; index < values.length; index++)
            {
                Log.E(TAG, "insert() values[" + index + "] = " + values[index]);
            }
            Log.E("SqliteDao.insert exception ", e);
        }
        finally
        {
            // Closing in finally releases the compiled statement after success or error.
            if (stmt != null)
            {
                stmt.close();
            }
        }

        return result;
    }

    /**
     * 执行数据库查询
     * 
     * @param sql
     *        sql语句
     * @param selectArgs
     *        arg
     * @return 查询结果游标
     */
    public static Cursor query(final String sql, final String[] selectArgs)
    {

        Log.D(TAG, "SqliteDao.query start");
        Cursor cursor = null;
        // Both checks return null, so callers must handle a null cursor and cannot run
        // argument-free queries here; a returned cursor is the caller's to close.
        if (sql == null || sql.trim().length() == 0)
        {
            return null;
        }
        if (selectArgs == null || selectArgs.length == 0)
        {
            return null;
        }
        SQLiteDatabase db = LocalDBHelper.getWritableDatabase();
        cursor = db.rawQuery(sql, selectArgs);

        return cursor;
    }

    /**
     * 根据更新条件更新数据库
     * 
     * @param sql
     *        更新sql
     */
    public static void update(final String sql)
    {

        Log.D(TAG, "SqliteDao.update start");
        // No arguments are bound; a null or blank statement is logged and ignored.
        execSQL(sql);
    }

    /**
     * 根据更新条件更新数据库
     * 
     * @param name
     *        name值
     * @param sql
     *        execSQL
     */
    public static void update(final String sql, final String[] name)
    {
        Log.D(TAG, "SqliteDao.update start");
        execSQL(sql, name);
    }
}
