/*
 * Base for the info classes: holds the row id, device id and dlna flag, and gives subclasses
 * tolerant column readers. Each reader looks a column up by name on the cursor's current row and
 * returns a fixed fallback when the cursor is null, the column is absent or the read throws,
 * logging the exception under TAG. getInfo fills id from BaseColumns._ID and fills deviceId, and
 * subclasses call it through super before reading their own columns.
 */
package com.huawei.android.ttshare.info;

import android.database.Cursor;
import android.provider.BaseColumns;

import com.huawei.android.ttshare.util.LogUtil;

public class DLNAInfo implements BaseColumns {

    protected int id;

    protected int deviceId;

    protected boolean dlna;

    public static final String DEVICE_ID = "device_id";
    private String TAG = "IShare.DB";

    public DLNAInfo() {

    }

    protected void getInfo(Cursor cursor) {
        id = getIntColumn(_ID, cursor);
        deviceId = getIntColumn(DEVICE_ID, cursor);
    }

    protected int getIntColumn(String name, Cursor cursor) {
        // -1 comes back for a null or closed cursor, a missing column or a failed read; for
        // example, a cursor whose projection lacks device_id leaves deviceId at -1.
        int value = -1;
        int columnIndex;
        if (cursor != null && !cursor.isClosed())
            try {
                columnIndex = cursor.getColumnIndex(name);
                if (columnIndex >= 0)
                    value = cursor.getInt(columnIndex);
            } catch (Exception e) {
                LogUtil.error(TAG, "", e);
            }
        return value;
    }

    protected double getDoubleColumn(String name, Cursor cursor) {
        // Unlike getIntColumn, this reader does not check isClosed, and its fallback is negative
        // infinity.
        double value = Double.NEGATIVE_INFINITY;
        int columnIndex;
        if (cursor != null)
            try {
                columnIndex = cursor.getColumnIndex(name);
                if (columnIndex >= 0)
                    value = cursor.getDouble(columnIndex);
            } catch (Exception e) {
                LogUtil.error(TAG, "", e);
            }
        return value;
    }

    protected String getStringColumn(String name, Cursor cursor) {
        // Falls back to an empty string, so callers see "" rather than null when the column is
        // missing or the read throws.
        String value = "";
        int columnIndex;
        if (cursor != null)
            try {
                columnIndex = cursor.getColumnIndex(name);
                if (columnIndex >= 0)
                    value = cursor.getString(columnIndex);
            } catch (Exception e) {
                LogUtil.error(TAG, "", e);
            }
        return value;
    }

    /**
     * @return the id
     */
    public final int getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public final void setId(int id) {
        this.id = id;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * @return the dlna
     */
    public final boolean isDlna() {
        return dlna;
    }

    /**
     * @param dlna the dlna to set
     */
    public final void setDlna(boolean dlna) {
        this.dlna = dlna;
    }
}
