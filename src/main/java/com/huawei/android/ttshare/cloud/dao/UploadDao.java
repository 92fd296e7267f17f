package com.huawei.android.ttshare.cloud.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.android.ttshare.cloud.CloudDbHelper;
import com.huawei.android.ttshare.cloud.CloudFileUtil;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.stb.cloud.aidl.MediaInfo;

/**
 * Upload table operator definition. <br/>
 */
public class UploadDao {
    private CloudDbHelper databaseHelper = null;

    public UploadDao(Context context) {
        databaseHelper = new CloudDbHelper(context);
    }

    /**
     * add a share content record for a receiver<br/>
     * 
     * @param recName receiver name<br/>
     * @param selectShareContent share content<br/>
     * @return {@code true} if the record exists or was added <br/>
     */
    public boolean addUpload(String recName, MediaInfo selectShareContent) {

        // A record with the same receiver and file name counts as present; true is returned
        // without touching uploadedNames again.
        if (hasUpload(recName, selectShareContent.getFileName())) {
            return true;
        }
        long id = 0;
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("_receiver_name", recName);
            values.put("_share_name", selectShareContent.getMediaName());
            values.put("_share_path", selectShareContent.getFileName());
            id = database.insert("_SHARE_CONTENT", null, values);
        } catch (Exception e) {
            LogUtil.error("IShare.Cloud.UpLoadDAO", e + "");
        } finally {
            if (null != database) {
                database.close();
            }
        }
        // The file name is added to CloudFileUtil.uploadedNames only after a new row was inserted
        // here.
        if (-1 != id) {
            CloudFileUtil.uploadedNames.add(selectShareContent.getFileName());
            return true;
        } else {
            return false;
        }
    }

    /**
     * if a share content has been shared to one friend. <br/>
     * 
     * @param recName receiver's worker string.<br/>
     * @param sName is a share content path.<br/>
     * @return {@code true} if share content has been add.<br/>
     */
    public boolean hasUpload(String recName, String sName) {

        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        Cursor cursor = null;
        boolean hasFriend = false;
        try {
            // Both receiver and path must match. A query error is logged and reported as not
            // found, so addUpload then goes on to try an insert.
            cursor = database.query("_SHARE_CONTENT", null,
                    "_receiver_name" + "=? and " + "_share_path" + "=?",
                    new String[] {
                            recName, sName
                    }, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                hasFriend = true;
            }
        } catch (Exception e) {
            LogUtil.error("IShare.Cloud.UpLoadDAO", e + "");
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }

            if (database != null) {
                database.close();
            }
        }
        return hasFriend;
    }

}
