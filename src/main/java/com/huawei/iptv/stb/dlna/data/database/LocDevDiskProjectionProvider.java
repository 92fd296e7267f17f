/*
 * Reads disk rows into LocalDevDiskInfo. It copies device type, the size, used, free and
 * used-percent figures as strings, and the mount path, then derives the display name from the
 * path's last segment. getWhere uses the first condition's value as the selection; the ordering is
 * empty and the projection list is empty.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.datamgr.DyadicData;
import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地DISK类
 * 
 * 
 */
public class LocDevDiskProjectionProvider extends ProjectionProvider
{

    /**
     * Returns the text after the last '/'; for example, "/mnt/sda/sda1" gives "sda1". With no
     * slash, lastIndexOf gives -1, so the whole string is returned; a trailing slash gives "", and
     * null gives "".
     */
    private String getDisplayName(String data)
    {

        if (null == data)
        {
            return "";
        }
        
        int len = data.lastIndexOf('/') + 1;
        
        String path = data.substring(len);
        
        return path;

    }

    public LocDevDiskProjectionProvider()
    {

    }

    /**
     * getDi
     * 
     * @return LocalDevDiskInfo
     */
    public LocalDevDiskInfo getDi()
    {

        return (LocalDevDiskInfo) getMi();

    }

    public String getOrderBy(QuerySummary qs)
    {

        StringBuilder sb = new StringBuilder(128);

        return sb.toString();

    }

    public List getProjList()
    {

        List projList = new ArrayList();

        return projList;

    }

    public String getWhere(List qdl)
    {

        String sqlStr = null;

        // A null or empty list gives no selection. Otherwise only the first element's value is
        // used and any further elements are ignored.
        if (qdl == null || 0 >= qdl.size())
        {

            return sqlStr;

        }

        sqlStr = ((DyadicData) qdl.get(0)).getStrValue();

        return sqlStr;

    }

    public void importRecord(Cursor cursor)
    {

        super.importRecord(cursor);

        LocalDevDiskInfo di = getDi();
        
        di.setDeviceType(SqlQueryTool.getIntColumn("devices_type", cursor));

        // The disk figures are stored as the strings read, with no unit conversion here.
        di.setDiskSize(SqlQueryTool.getStringColumn("size", cursor));

        di.setDiskUsed(SqlQueryTool.getStringColumn("used", cursor));

        di.setDiskFree(SqlQueryTool.getStringColumn("free", cursor));

        di.setDiskUsedPer(SqlQueryTool.getStringColumn("used_percent", cursor));
        
        // The mount path is read once and used both as the data value and as the source of the
        // display name.
        String data = SqlQueryTool.getStringColumn("mount_path", cursor);
        
        di.setData(data);
        
        di.setDisplayName(getDisplayName(data));
    }

    public void setMi(MediaInfo mfi)
    {

        if (mfi instanceof LocalDevDiskInfo)
        {

            super.setMi(mfi);

        }

    }

}
