/*
 * Reads rows for the local search page into LocalSearchInfo: name, device name, type, path, device
 * type and a formatted size. The Context is used only to format sizes through DiskUtil. getWhere
 * passes the value of a single condition through as the whole selection. No ordering is requested
 * and the projection list is empty.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.content.Context;
import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.datamgr.DyadicData;
import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;
import com.huawei.iptv.stb.dlna.util.DiskUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地搜索页面数据提取类
 * 
 * 
 */
public class LocSearchProjectionProvider extends ProjectionProvider
{

    Context context = null;

    public LocSearchProjectionProvider(Context context)
    {

        this.context = context;

    }

    /**
     * 获取文件大小字符串
     * 
     * @param filesize
     * @return
     */
    private String getFileSize(long filesize)
    {

        // intValue narrows the long, so values above Integer.MAX_VALUE wrap before formatting.
        int fSize = Long.valueOf(filesize).intValue();

        String tmpStr = DiskUtil.getDiskSizeString(context, fSize);

        return tmpStr;

    }

    /**
     * getDi
     * 
     * @return LocalSearchInfo
     */
    public LocalSearchInfo getDi()
    {

        return (LocalSearchInfo) getMi();

    }

    /**
     * getOrderBy
     * 
     * @param qs
     * @return String
     */
    public String getOrderBy(QuerySummary qs)
    {

        return null;

    }

    /**
     * getProjList
     * 
     * @return List
     */
    public List getProjList()
    {

        return new ArrayList();

    }

    /**
     * getWhere
     * 
     * @param qdl
     * @return String
     */
    public String getWhere(List qdl)
    {

        String sqlStr = null;

        // Only exactly one condition is used; any other count, or null, gives a null selection.
        if (null != qdl && 1 == qdl.size())
        {

            // Only the value is used, verbatim, and the name is ignored.
            sqlStr = ((DyadicData) qdl.get(0)).getStrValue();

        }

        return sqlStr;

    }

    /**
     * importRecord
     * 
     * @param cursor
     */
    public void importRecord(Cursor cursor)
    {

        super.importRecord(cursor);

        LocalSearchInfo di = getDi();

        di.setDisplayName(SqlQueryTool.getStringColumn("name", cursor));

        // The "device_name" column is stored through setDeviceId.
        di.setDeviceId(SqlQueryTool.getStringColumn("device_name", cursor));

        di.setMediaType(SqlQueryTool.getIntColumn("type", cursor));

        di.setData(SqlQueryTool.getStringColumn("path", cursor));
        
        di.setDeviceType(SqlQueryTool.getIntColumn("devices_type", cursor));
        
        long size = SqlQueryTool.getLongColumn("size", cursor);

        // Shifting right by 10 divides by 1024 for non-negative sizes; for example, 5120 gives 5.
        // A negative size rounds down instead, so -1 stays -1 where -1 / 1024 would give 0.
        di.setSizeStr(getFileSize(size >> 10));

    }

    /**
     * setMi
     * 
     * @param mfi
     */
    public void setMi(MediaInfo mfi)
    {

        if (mfi instanceof LocalSearchInfo)
        {

            super.setMi(mfi);

        }

    }

}
