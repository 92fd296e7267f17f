/*
 * Reads rows for the local content deletion page into LocalContentDelInfo. It asks for no column
 * list and no ordering. getWhere passes the value of a single DyadicData through as the whole
 * selection, and importRecord reads name, path and type after the base import.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.datamgr.DyadicData;
import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;

import java.util.ArrayList;
import java.util.List;

/**
 *  本地内容删除页面数据提取类
 */
public class LocContentDelProjectionProvider extends ProjectionProvider
{

    public LocContentDelProjectionProvider()
    {

    }

    /**
     * getDi
     * 
     * @return LocalContentDelInfo
     */
    public LocalContentDelInfo getDi()
    {

        // Casts the target stored by setMi; it throws ClassCastException if none of the right type
        // was ever stored.
        return (LocalContentDelInfo) getMi();

    }

    /**
     * getOrderBy
     * 
     * @param qs
     * @return String
     */
    public String getOrderBy(QuerySummary qs)
    {

        // Null means no sort order is requested.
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

        // Only exactly one condition is used; an empty, null or longer list gives a null
        // selection.
        if (null != qdl && 1 == qdl.size())
        {

            // The value is used verbatim as the selection and the name is ignored, so the caller
            // must supply the complete clause.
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

        // The base import runs first, and then the page-specific columns are written into the
        // target.
        super.importRecord(cursor);

        LocalContentDelInfo di = getDi();

        di.setDisplayName(SqlQueryTool.getStringColumn("name", cursor));
        
        di.setPath(SqlQueryTool.getStringColumn("path", cursor));
        
        di.setMediaType(SqlQueryTool.getIntColumn("type", cursor));

    }

    /**
     * 
     * @param mfi
     */
    public void setMi(MediaInfo mfi)
    {

        // Other types are ignored without logging, so getDi keeps returning the previous target.
        if (mfi instanceof LocalContentDelInfo)
        {

            super.setMi(mfi);

        }

    }

}
