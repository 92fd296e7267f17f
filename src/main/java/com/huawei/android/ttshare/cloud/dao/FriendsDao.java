package com.huawei.android.ttshare.cloud.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.android.ttshare.cloud.CloudDbHelper;
import com.huawei.android.ttshare.util.LogUtil;

/**
 * My Friends table operator definition. <br/>
 */

public class FriendsDao {
    /**
     * Every method opens a database from this helper and closes it in finally, so no connection is
     * kept between calls.
     */
    private CloudDbHelper databaseHelper = null;

    public FriendsDao(Context context) {
        databaseHelper = new CloudDbHelper(context);
    }

    /**
     * get friends info count <br/>
     * 
     * @return count <br/>
     */
    public int getFriendCount() {
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        Cursor cursor = null;
        int count = 0;
        try {
            // A query error is logged and the count stays 0, so callers see the same result as for
            // an empty table.
            cursor = database.query("MyFriendsInof", null, null, null, null,
                    null, null);
            count = cursor.getCount();
        } catch (Exception e) {
            LogUtil.error("IShare.Cloud.MyFriendsDAOImpl", e + "");
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        LogUtil.info("IShare.Cloud.MyFriendsDAOImpl", "share info count is :" + count);
        return count;
    }

    /**
     * if a friend has been added. <br/>
     * 
     * @param recName receiver's worked string.<br/>
     * @return {@code true} if friends has been added.<br/>
     */
    public boolean hasFriend(String recName) {

        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        Cursor cursor = null;
        boolean hasFriend = false;
        try {
            // Only _friend_name is matched; any row with that name counts, and a query error
            // yields false.
            cursor = database.query("MyFriendsInof", null, "_friend_name"
                    + "=?", new String[] {
                recName
            }, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                hasFriend = true;
            }
        } catch (Exception e) {
            LogUtil.error("IShare.Cloud.MyFriendsDAOImpl", e + "");
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        LogUtil.info("IShare.Cloud.MyFriendsDAOImpl", "if has friend " + recName + ":" + hasFriend);
        return hasFriend;
    }

    /**
     * add new friend when user choose some friends to share<br/>
     * 
     * @param fName is receiver name of the work string.<br/>
     * @param sharePath is the file path after user choose the file to share.<br/>
     * @param displayName is receiver name for displaying.<br/>
     * @return {@code true} if the friend exists or was inserted. <br/>
     */
    public boolean addFriend(String fName, String sharePath, String displayName) {

        // An existing name returns true without writing, so the stored share path and display name
        // stay as they were. The check opens and closes its own database before this method opens
        // another.
        if (hasFriend(fName)) {
            return true;
        }
        long iD = 0;
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("_friend_name", fName);
            values.put("_share_path", sharePath);
            values.put("_display_name", displayName);
            iD = database.insert("MyFriendsInof", null, values);
        } catch (Exception e) {
            LogUtil.error("IShare.Cloud.MyFriendsDAOImpl", e + "");
        } finally {
            if (database != null) {
                database.close();
            }
        }
        LogUtil.info("IShare.Cloud.MyFriendsDAOImpl", "if insert FriendsInfo success:"
                + (-1 != iD));
        // SQLiteDatabase.insert returns -1 when the row could not be added; any other value counts
        // as success.
        return (-1 != iD) ? true : false;
    }

}
