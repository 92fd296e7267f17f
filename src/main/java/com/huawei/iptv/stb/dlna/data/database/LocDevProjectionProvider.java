/*
 * Reads device rows into LocalDevInfo, ordered by "devices_type". It adds no selection and uses an
 * empty projection list. The single "physic_dev_id" column fills the data, device id and display
 * name fields alike.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地设备类
 * 
 * 
 */
public class LocDevProjectionProvider extends ProjectionProvider
{

    public LocDevProjectionProvider()
    {

    }

    /**
     * getDi
     * 
     * @return LocalDevInfo
     */
    public LocalDevInfo getDi()
    {

        return (LocalDevInfo) getMi();

    }

    public String getOrderBy(QuerySummary qs)
    {

        StringBuilder sb = new StringBuilder(128);

        sb.append("devices_type");

        return sb.toString();

    }

    public List getProjList()
    {

        List projList = new ArrayList();

        return projList;

    }

    /**
     * Always null whatever qdl holds, so this provider never adds a filter.
     */
    public String getWhere(List qdl)
    {

        String sqlStr = null;

        return sqlStr;

    }

    public void importRecord(Cursor cursor)
    {

        super.importRecord(cursor);

        LocalDevInfo di = getDi();
        
        di.setDeviceType(SqlQueryTool.getIntColumn("devices_type", cursor));

        // The same "physic_dev_id" value goes into data, device id and display name, so all three
        // stay equal after import.
        di.setData(SqlQueryTool.getStringColumn("physic_dev_id", cursor));
        
        di.setDeviceId(SqlQueryTool.getStringColumn("physic_dev_id", cursor));

        di.setDisplayName(SqlQueryTool.getStringColumn("physic_dev_id", cursor));

    }

    public void setMi(MediaInfo mfi)
    {

        if (mfi instanceof LocalDevInfo)
        {

            // Other types are ignored without logging.
            super.setMi(mfi);

        }

    }

}
