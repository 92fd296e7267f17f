/*
 * Reads the login state that a separate content provider publishes and turns it into an integer
 * flag: 0 for logged in, 1 otherwise. getLoginMessage queries the provider, copies the featureName
 * and value columns into a ContentValues, closes the cursor, logs what it read and derives the
 * flag from value.
 */
package com.huawei.hicloud.photosharesdk3.logic.ovserver;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

/**
 * 通过ContentResolver查询登录状态
 * 
 */
public class HicloudObserver extends SDKObject
{
    private ContentResolver contentResolver;
    
    public HicloudObserver(Context context)
    {
        this.contentResolver = context.getContentResolver();
    }
    
    /**
     * 获取登录信息
     * 
     * @return 已登录返回0，否则返回1
     */
    public int getLoginMessage()
    {
        // Each row overwrites the same two keys, so after the loop only the last row's values
        // remain.
        ContentValues values = new ContentValues();

        // 查询的字段
        String[] projection = new String[] {"featureName", "value"};
        
        // 设置查询条件
        Cursor cursor = contentResolver.query(Uri.parse("content://com.huawei.android.hicloud.provider/is_login"),
            projection, null, null, null);
        if (cursor != null && cursor.moveToFirst())
        {
            do
            {
                values.put("featureName", cursor.getString(cursor.getColumnIndexOrThrow("featureName")));
                values.put("value", cursor.getString(cursor.getColumnIndexOrThrow("value")));
            }
            while (cursor.moveToNext());
        }
        
        if (cursor != null)
        {
            cursor.close();
        }
        
        Log.d(getTagInfo(), "FEATURE_NAME:" + values.getAsString("featureName") + "##VALUE:"
            + values.getAsBoolean("value"));

        // 若是未登录或无记录，标志位为1；若是已登录，标志位返回为0
        int flag = 1;
        // No rows leaves value unset, so getAsBoolean returns null and the flag stays 1; a value
        // string reads as true only when it is true in any letter case, which gives 0.
        if (values.getAsBoolean("value") != null)
        {
            flag = values.getAsBoolean("value") ? 0 : 1;

        }

        return flag;
    }
}
