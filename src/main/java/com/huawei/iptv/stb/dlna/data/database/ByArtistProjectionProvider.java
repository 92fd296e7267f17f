/*
 * Builds a query over audio rows grouped by artist, producing one AudioInfo per artist with its
 * track count and total duration. It works like the album provider, except that ordering and
 * grouping use artist alone. The projection still includes album and item_id, which are not
 * grouped. importRecord reads columns by the same expression strings placed in the projection, so
 * both lists must stay in step.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;

import java.util.List;

/**
 * 类说明  用来按歌手来查询数据库  
 */
public class ByArtistProjectionProvider extends CommonProjectionProvider
{
    
    private final String TAG = "DATADRIVER";
    private final String SUM = "COUNT(1)";
    private final String TOTALDURATION = "sum(duration)";
    
    /**
     * create byartistprojectionprovider
     */
    public ByArtistProjectionProvider()
    {    
        super();
    }
    
    /**
     * 从父类强制转换到子类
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
     *@param qs querySummary
     * @return String
     */
    @Override
    public String getOrderBy(QuerySummary qs)
    {        
        // Example: length 10 and begin position 0 give " artist  limit 10 offset 0 ", while a null
        // summary gives just " artist ". Paging therefore depends on this text ending the
        // statement.
        StringBuilder sb = new StringBuilder(128);
        
        // limit变量
        StringBuilder limitSb = new StringBuilder(128);
        
        // 凑出所需
        sb.append(" ").append("artist").append(" ");
        
        // 如果不为空，则连接起来，否则则不做
        if (null != qs)
        {
            limitSb.append(" ").append("limit").append(" ").append(qs.getLength()).append(" ");
            limitSb.append("offset").append(" ");
            limitSb.append(qs.getBeginPos()).append(" ");
            sb.append(limitSb);
        }
        
        return sb.toString();
    }
    
    /**
     * 获取Projection
     *@return List
     */
    @SuppressWarnings({ "unchecked"})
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
        // GROUP BY is appended to the selection text, so each artist yields one row whose COUNT(1)
        // is its track count.
        sb.append(super.getWhere(selectionArgs));
        sb.append(" GROUP BY ");
        sb.append("artist");
        sb.append(" ");
        return sb.toString();
    }
    
    /**
     * 
     *按Artist从Audio数据库中查询出的信息对MediaProjectionProvider初始化
     *@param cursor cursor
     */
    @Override
    public void importRecord(Cursor cursor)
    {    
        super.importRecord(cursor);
        
        getMfi().setId(SqlQueryTool.getIntColumn("item_id", cursor));
        
        // COUNT(1) becomes the artist's sum, and sum(duration) below becomes its total duration.
        getMfi().setSum(SqlQueryTool.getIntColumn(SUM, cursor));
        
        getMfi().setAlbum(SqlQueryTool.getStringColumn("album", cursor));
        
        getMfi().setArtist(SqlQueryTool.getStringColumn("artist", cursor));        
        
        getMfi().setTotalduration(SqlQueryTool.getIntColumn(TOTALDURATION, cursor));
    }
}
