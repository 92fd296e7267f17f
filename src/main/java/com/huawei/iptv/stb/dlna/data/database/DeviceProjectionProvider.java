/*
 * Maps rows of the devices table onto the DeviceInfo the provider holds. getProjList adds the
 * device columns to the base projection, and getWhere joins the caller's conditions with AND.
 * getOrderBy sorts by dms_id, and importRecord copies each column, then fills in a device type
 * when none is stored. DeviceExternalProjectionProvider builds on this column list and removes
 * part of it.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.datamgr.DyadicData;
import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.util.List;

public class DeviceProjectionProvider extends ProjectionProvider
{
    private final String TAG = "DATADRIVER";

    public static final String MOUNT_PATH = "mount_path";

    public static final String DEVICE_TYPE = "devices_type";

    public static final String DMS_ID = "dms_id";

    public static final String IS_ACTIVE = "is_active";

    public static final String PARTITION_COUNT = "partition_count";

    public DeviceProjectionProvider()
    {
    }

    /**
     * Every device read here gets folder id "-1" at the end of importRecord.
     */
    private String getDeviceFolderID()
    {
        return "-1";
    }

    public DeviceInfo getDi()
    {
        DeviceInfo tempInfo = (DeviceInfo) this.getMi();
        return tempInfo;
    }

    /**
     * Ignores the query summary; results are always ordered by dms_id.
     */
    @Override
    public String getOrderBy(QuerySummary qsInfo)
    {
        StringBuilder sb = new StringBuilder(128);
        sb.append(DMS_ID);
        return sb.toString();
    }

    @Override
    public List getProjList() {
        List retList = super.getProjList();
        SqlQueryTool.insertUniqElementIntoList(retList, "_size");
        SqlQueryTool.insertUniqElementIntoList(retList, "device_id");
        SqlQueryTool.insertUniqElementIntoList(retList, "_display_name");
        SqlQueryTool.insertUniqElementIntoList(retList, PARTITION_COUNT);
        SqlQueryTool.insertUniqElementIntoList(retList, MOUNT_PATH);
        SqlQueryTool.insertUniqElementIntoList(retList, IS_ACTIVE);
        SqlQueryTool.insertUniqElementIntoList(retList, DMS_ID);
        SqlQueryTool.insertUniqElementIntoList(retList, DEVICE_TYPE);
        return retList;
    }

    @Override
    public String getWhere(List x) {
        return this.getWhereClauseByList(x);
    }

    /**
     * Each non-null entry with a non-empty name adds its name followed directly by its value, so
     * the value must carry the operator. For example, ("is_active", "=1") and ("dms_id", "='3'")
     * give "is_active=1 AND dms_id='3'". A null or empty list, or one with no usable entries,
     * yields null rather than an empty string.
     */
    protected String getWhereClauseByList(List x)
    {
        StringBuilder result = new StringBuilder(128);
        if (x != null && x.size() > 0)
        {
            for (int i = 0; i < x.size(); i++)
            {
                DyadicData d = (DyadicData) x.get(i);

                if (d != null && StringUtils.isNotEmpty(d.getStrName()))
                {
                    if (StringUtils.isNotEmpty(result.toString()))
                    {
                        result.append(" AND ");
                    }
                    result.append(d.getStrName());
                    result.append(d.getStrValue());
                }
            }
        }

        if (StringUtils.isNotEmpty(result.toString()))
        {
            return result.toString();
        }
        return null;
    }

    @Override
    public void importRecord(Cursor c)
    {
        super.importRecord(c);
        // The column is read as a long in bytes and shifted right by 10 to kilobytes before
        // narrowing to int; for example, 8,388,608 becomes 8192.
        this.getDi().setSize((int) (SqlQueryTool.getLongColumn("_size", c) >> 10));
        this.getDi().setDeviceId(SqlQueryTool.getStringColumn("device_id", c));
        this.getDi().setDisplayName(SqlQueryTool.getStringColumn("_display_name", c));
        this.getDi().setPartitionCount(SqlQueryTool.getIntColumn(PARTITION_COUNT, c));
        this.getDi().setData(SqlQueryTool.getStringColumn(MOUNT_PATH, c));
        this.getDi().setIsActive(SqlQueryTool.getIntColumn(IS_ACTIVE, c));
        this.getDi().setNetId(SqlQueryTool.getStringColumn(DMS_ID, c));
        this.getDi().setDeviceType(SqlQueryTool.getIntColumn(DEVICE_TYPE, c));

        // Derive the device type only when none is stored
        if (this.getDi().getDeviceType() >= 1
                && this.getDi().getDeviceType() <= 3)
        {
            // Keep the stored device type.
        }  
        else if(this.getDi().getDeviceType() != 0 && this.getDi().getDeviceType() != Integer.MIN_VALUE){
            // Keep the stored device type.
        }
        else
        {
            // This branch is reached only when the stored type is 0 or Integer.MIN_VALUE; every
            // other value is kept. A dms id of "-1" gives -11 and anything else gives 20; for
            // example, stored 0 with dms id "5" ends as 20.
            if (this.getDi().getNetId().equalsIgnoreCase("-1"))
            {
                this.getDi().setDeviceType(-11);
            }
            else
            {
                this.getDi().setDeviceType(20);
            }
        }
        this.getDi().setFolderId(getDeviceFolderID());
    }

    /**
     * Ignores anything that is not a DeviceInfo, which keeps the cast in getDi valid for objects
     * set through this method.
     */
    @Override
    public void setMi(MediaInfo m)
    {
        if (m instanceof DeviceInfo)
        {
            super.setMi(m);
        }
    }
}
