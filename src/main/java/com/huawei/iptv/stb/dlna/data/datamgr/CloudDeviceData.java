/*
 * Reads the cloud product list from the content provider at Constant.CloudProvider.PRODUCTURI and
 * turns each row into a DeviceInfo. getAllDevices and isThereDevice each open their own cursor
 * through fetchCursor and close it themselves. getDatas walks the cursor, and fillInfo with
 * importRecord maps the product class name, id and description columns onto device id, type and
 * display name. No state is kept between calls.
 */
package com.huawei.iptv.stb.dlna.data.datamgr;

import android.content.Context;
import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.database.DeviceInfo;
import com.huawei.iptv.stb.dlna.data.database.DeviceProjectionProvider;
import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CloudDeviceData {

    /**
     * Constant for TAG.
     */
    private static final String TAG = "CloudDeviceData";

    /**
     * Function: fill the fileds of deviceInfo from cursor.
     *
     * @param Cursor
     *            cursor
     * @return DeviceInfo
     */
    private DeviceInfo fillInfo(Cursor cursor) {

        // A null cursor gives null, which getDatas skips.
        if (cursor == null) {
            Log.E(TAG, "class devicedata function fillInfo : input-parameter cursor is null");
            return null;
        }

        // A new DeviceInfo is made for each row, so list entries never share an object.
        DeviceProjectionProvider dpp = new DeviceProjectionProvider();
        DeviceInfo di = new DeviceInfo(dpp);
        importRecord(di, cursor);
        return di;
    }

    /**
     * Function: get the data list.
     *
     * @param Cursor
     *            cursor
     * @param List
     *            list
     * @return int 0 on success, 1 on failure
     */
    private int getDatas(Cursor cursor, List list) {

        // Both checks return 1 before the list is touched.
        if (cursor == null) {
            Log.E(TAG, "class devicedata function getDatas : cursor is null");
            return 1;
        }
        if (list == null) {
            Log.E(TAG, "class devicedata function getDatas : list is null");
            return 1;
        }

        try {
            // On an empty cursor both moves fail and the position ends up after the last row, so
            // the loop below runs zero times and 0 is returned.
            if (cursor.moveToFirst() == false) {
                cursor.moveToFirst();
            }
            for (; cursor.isAfterLast() == false; cursor.moveToNext()) {
                DeviceInfo di = fillInfo(cursor);
                if (di == null) {
                    Log.E(TAG, "class devicedata function getDatas :fillInfo return null");
                    continue;
                }
                list.add(di);
            }

        } catch (Exception e) {
            // Any exception stops the walk and returns 1, but rows added before it stay in the
            // list.
            Log.E(TAG, "class devicedata function getDatas : exception: " + e.getLocalizedMessage());
            return 1;
        }
        return 0;
    }

    /**
     * Function: fill the fileds of deviceInfo from cursor.
     *
     * @param DeviceInfo
     *            info
     * @param Cursor
     *            cursor
     * @return void
     */
    private void importRecord(DeviceInfo info, Cursor cursor) {

        // The product class name becomes the device id, the product id the device type, and the
        // description the display name; getColumnIndex returns -1 if a column is absent.
        info.setDeviceId(cursor.getString(cursor.getColumnIndex("PRODUCTCLASSNAME")));
        info.setDeviceType(cursor.getInt(cursor.getColumnIndex("PRODUCTID")));
        info.setDisplayName(cursor.getString(cursor.getColumnIndex("PRODUCTDESC")));
    }

    /**
     * Function: get the cursor from database.
     *
     * @param Context
     *            context
     * @return Cursor
     */
    protected Cursor fetchCursor(Context context) {
        // No selection or ordering is given, so every product row comes back in the provider's
        // order.
        Cursor cursor = context.getContentResolver().query(Constant.CloudProvider.PRODUCTURI, null, null, null,null);
        return cursor;
    }

    /**
     * Function: get all device list.
     *
     * @param Context
     *            context
     * @return List
     */
    public List getAllDevices(Context context) {

        // A null context gives null, while a null cursor gives an empty list.
        if (context == null) {
            Log.E(TAG, "class DeviceData function getAllDevices : context is null");
            return null;
        }

        Cursor cursor = fetchCursor(context);
        List list = new ArrayList();
        if (cursor == null) {
            Log.D(TAG, "class devicedata function getAllDevices : fetchCursor cursor is null");
            return list;
        }

        // The list is returned even when getDatas reports failure, so it may be partial.
        int ret = getDatas(cursor, list);
        if (ret == 0) {
            Log.V(TAG, "class devicedata function getAllDevices : function getDatas return RET_TYPE_OK");
        } else {
            Log.E(TAG, "class devicedata function getAllDevices : function getDatas return RET_TYPE_FAILED");
        }
        // The cursor is closed only after getDatas has copied every row out of it.
        cursor.close();
        return list;
    }

    /**
     * Function: whether there is any device in database.
     *
     * @param Context
     *            context
     * @return boolean
     */
    public boolean isThereDevice(Context context) {

        if (context == null) {
            Log.E(TAG, "class DeviceData function isThereDevice : context is null");
            return false;
        }

        Cursor cursor = fetchCursor(context);
        if (cursor == null) {
            Log.D(TAG, "class devicedata function isThereDevice : fetchCursor cursor is null");
            return false;
        }

        // The count is read before the cursor is closed, and any count above zero means at least
        // one device.
        int count = cursor.getCount();
        cursor.close();

        Log.V(TAG, "class DeviceData function isThereDevice : getCount : " + count);

        if (count > 0) {
            return true;
        }
        return false;
    }
}
