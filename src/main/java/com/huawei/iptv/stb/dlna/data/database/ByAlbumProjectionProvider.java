/*
 * Builds a query over audio rows grouped by artist and album, producing one AudioInfo per album
 * with its track count and total duration. The projection adds the item id, COUNT(1), album,
 * artist and sum(duration) to the parent's columns. The where text ends in a GROUP BY clause, and
 * the order text carries the paging clause. importRecord reads back those same expression strings
 * as column names, so the projection and the import must change together.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;

import java.util.List;

/**
 * 类说明  用来按专辑来查询方据库  
 */
public class ByAlbumProjectionProvider extends CommonProjectionProvider
{
    private final String TAG = "DATADRIVER";

    private final String SUM = "COUNT(1)";

    private final String TOTALDURATION = "sum(duration)";

    /**
     * create byalbumprojectionprovider
     */
    public ByAlbumProjectionProvider()
    {
        super();

    }

    /**
     * 从父类强制转换到子类
     * 
     * @return AudioInfo
     */
    @Override
    public AudioInfo getMfi()
    {
        // The cast fails with ClassCastException unless the bound media object is an AudioInfo.
        return (AudioInfo) getMi();
    }

    /**
     * 获取orderby
     * 
     * @param querySummary querySummary
     * @return String
     */
    @Override
    public String getOrderBy(QuerySummary querySummary)
    {
        // Example: length 20 and begin position 40 give " album  limit 20 offset 40 ", while a
        // null summary gives only " album ". The paging rides on the order-by text, so it needs
        // that text to end the statement.
        StringBuilder sb = new StringBuilder(128);

        // limit变量
        StringBuilder limitSb = new StringBuilder(128);

        // 凑出所需
        sb.append(" ").append("album").append(" ");

        // 如果不为空，则连接起来，否则则不做
        if (null != querySummary)
        {
            limitSb.append(" ").append("limit").append(" ").append(querySummary.getLength()).append(" ");
            limitSb.append("offset").append(" ");
            limitSb.append(querySummary.getBeginPos()).append(" ");
            sb.append(limitSb);
        }

        return sb.toString();
    }

    /**
     * 获取Projection
     * 
     * @return List
     */
    @SuppressWarnings({ "unchecked" })
    @Override
    public List getProjList()
    {
        List retval = super.getProjList();

        SqlQueryTool.insertUniqElementIntoList(retval, "item_id");

        SqlQueryTool.insertUniqElementIntoList(retval, SUM);

        SqlQueryTool.insertUniqElementIntoList(retval, "album");

        SqlQueryTool.insertUniqElementIntoList(retval, "artist");

        SqlQueryTool.insertUniqElementIntoList(retval, TOTALDURATION);

        return retval;
    }

    @Override
    public String getWhere(List selectionArgs)
    {
        StringBuilder sb = new StringBuilder(128);
        // The GROUP BY rides on the selection text, so one row comes back for each artist and
        // album pair.
        sb.append(super.getWhere(selectionArgs));
        sb.append(" GROUP BY ");
        sb.append("artist");
        sb.append(", ");
        sb.append("album");
        sb.append(" ");
        return sb.toString();
    }

    /**
     * 
     * 
     * 按Album从Audio数据库中查询出的信息对MediaProjectionProvider初始化
     * 
     * @param cursor cursor
     */
    @Override
    public void importRecord(Cursor cursor)
    {
        super.importRecord(cursor);

        getMfi().setId(SqlQueryTool.getIntColumn("item_id", cursor));

        getMfi().setSum(SqlQueryTool.getIntColumn(SUM, cursor));

        getMfi().setAlbum(SqlQueryTool.getStringColumn("album", cursor));

        getMfi().setArtist(SqlQueryTool.getStringColumn("artist", cursor));

        getMfi().setTotalduration(SqlQueryTool.getIntColumn(TOTALDURATION, cursor));
    }
}
