/*
 * Keeps a table of saved login accounts (user name, password and a remember-password flag) in the
 * cloud SQLite database. Each method opens the database through the shared CloudDbHelper, runs one
 * query, insert or update, and closes the database in its finally block, so no connection stays
 * open between calls and the methods can be called in any order. saveUserInfo chooses between
 * insert and update by calling isUserExist first, so one save opens and closes the database twice.
 * Errors are logged and turned into false, 0 or null rather than thrown.
 */
package com.huawei.android.ttshare.cloud.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.android.ttshare.cloud.CloudDbHelper;
import com.huawei.android.ttshare.util.LogUtil;

public class UserInfoDao
{
    /**
     * Created once per DAO and reused by every method; each call opens and closes its own database
     * handle.
     */
    private CloudDbHelper dbHelper = null;
    
    public UserInfoDao(Context context)
    {
        this.dbHelper = new CloudDbHelper(context);
    }
    
    public boolean isUserExist(String userName)
    {
        boolean result = false;
        // A writable handle is used even for this read-only lookup; it is closed in the finally
        // block below.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        try
        {
    
            // Selects every column of rows whose _user_name equals the argument; only the row
            // count is used.
            cursor = db.query("MyUserInof", null, "_user_name=?", new String[] { userName }, null, null, null);
            if (cursor != null)
            {
                int count = cursor.getCount();
                // Any matching row counts as existing; if the query throws, the result stays
                // false.
                result = (count > 0) ? true : false;
            }
        }
        catch (Exception e)
        {
            LogUtil.error("IShare.Cloud.UserDAOImpl", "" + e);
        }
        finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
            if (db != null)
            {
                db.close();
            }
        }
        LogUtil.info("IShare.Cloud.UserDAOImpl", "if has User " + userName + ":" + result);
        return result;
    }
    
    public boolean saveUserInfo(String username, String userpwd, int isRemember)
    {
        boolean result = true;
        // An existing name is updated in place, so repeated saves of one account never add a
        // second row.
        if (isUserExist(username))
        {
            // 保存过帐号，只更新密码和记住密码标志
            result = updateUserInfo(username, userpwd, isRemember);
        }
        else
        {
            
            // Stays 0 unless insert runs; SQLiteDatabase.insert returns -1 when the row could not
            // be written.
            long rowId = 0;
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try
            {
                ContentValues values = new ContentValues();
                values.put("_user_name", username);
                values.put("_user_password", userpwd);
                values.put("_is_remember_password", isRemember);
                rowId = db.insert("MyUserInof", null, values);
            }
            catch (Exception e)
            {
                LogUtil.error("IShare.Cloud.UserDAOImpl", "" + e);
            }
            finally
            {
                if (db != null)
                {
                    db.close();
                }
            }
            LogUtil.info("IShare.Cloud.UserDAOImpl",
                    "if insert userInfo success:" + ((-1 != rowId) ? true : false));
            // Only a -1 row id turns the result to false; any other value keeps the initial true.
            if (-1 == rowId)
            {
                result = false;
            }
        }
        
        return result;
    }
    
    public int isRememberPassword(String userName)
    {
        // Returned as-is when no row matches, so an unknown user reads as 0.
        int result = 0;
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db != null)
        {
            // The query runs before the try block, so only errors while reading rows are caught
            // and logged.
            cursor = db.query("MyUserInof", new String[] { "_is_remember_password" }, "_user_name=?",
                    new String[] { userName }, null, null, null);
        }
        try
        {
            if (cursor != null)
            {
                // If several rows share the name, the loop leaves the value of the last row read.
                while (cursor.moveToNext())
                {
                    result = cursor.getInt(0);
                }
            }
        }
        catch (Exception e)
        {
            LogUtil.error("IShare.Cloud.UserDAOImpl", "" + e);
        }
        finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
            if (db != null)
            {
                db.close();
            }
        }
        
        LogUtil.info("IShare.Cloud.UserDAOImpl", "queryIsRememberBy " + userName + " result :" + result);
        return result;
    }
    
    public boolean updateUserInfo(String userName, String userPassword, int isremember)
    {
        int rows = 0;
        boolean result = true;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try
        {
            ContentValues values = new ContentValues();
            values.put("_user_password", userPassword);
            values.put("_is_remember_password", isremember);
            // Changes the password and flag only; the user name in the where clause is not
            // rewritten.
            rows = db.update("MyUserInof", values, "_user_name=?", new String[] { userName });
            
        }
        catch (Exception e)
        {
            LogUtil.error("IShare.Cloud.UserDAOImpl", "" + e);
        }
        finally
        {
            if (db != null)
            {
                db.close();
            }
        }
        LogUtil.info("IShare.Cloud.UserDAOImpl", "updateUserInfo UserInfo: " + (rows > 0));
        // True only when at least one row changed; an unknown name or a caught exception leaves
        // rows at 0 and gives false.
        result = (rows > 0) ? true : false;
    
        return result;
    }
    
    public String getUserPassword(String username)
    {
        // Stays null when the name has no row or the query returns no cursor.
        String userPassword = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c = (db == null) ? null
                : db.query("MyUserInof", new String[] { "_user_password" }, "_user_name=?",
                        new String[] { username }, null, null, null);
        try
        {
            if (c != null)
            {
                // As with the remember flag, the last matching row wins when names repeat.
                while (c.moveToNext())
                {
                    userPassword = c.getString(0);
                }
            }
        }
        catch (Exception e)
        {
            LogUtil.error("IShare.Cloud.UserDAOImpl", "" + e);
        }
        finally
        {
            if (c != null && !c.isClosed())
            {
                c.close();
            }
            if (db != null)
            {
                db.close();
            }
        }
    
        return userPassword;
    }
}
