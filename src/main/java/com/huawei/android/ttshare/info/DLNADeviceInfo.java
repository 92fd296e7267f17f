/*
 * Holds a device's display name and type read from a cursor row, plus a device id that callers
 * assign through setDeviceId. getInfo takes the row id via DLNAInfo and then reads the name and
 * type columns.
 */
package com.huawei.android.ttshare.info;

import android.database.Cursor;

public class DLNADeviceInfo extends DLNAInfo {

    private String name;
    private int deviceType;
    // Kept separately from the id read by DLNAInfo.getInfo
    private int deviceId;
    public static final String NAME = "_display_name";
    public static final String DEVICE_TYPE = "device_type";
    public static final String DEVICE_ID = "device_id";

    public DLNADeviceInfo() {

    }

    @Override
    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Returns this class's own field, so the value stays 0 until setDeviceId is called, whatever
     * device_id the row held.
     */
    @Override
    public int getDeviceId() {
        return deviceId;
    }

    @Override
    public void getInfo(Cursor cursor) {
        super.getInfo(cursor);
        if (cursor != null) {
            name = getStringColumn(NAME, cursor);
            deviceType = getIntColumn(DEVICE_TYPE, cursor);
        }
    }

}
