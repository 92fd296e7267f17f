/*
 * Reads rows for the local content page into LocalContentInfo: name, file and folder counts, a
 * formatted size, path, type and device type. The Context is used only to format sizes through
 * DiskUtil. getWhere joins a single condition into "name//value", and getWhereClauseByList joins
 * several name-value pairs with AND. Ordering is an empty string and the projection is empty.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.content.Context;
import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.datamgr.DyadicData;
import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;
import com.huawei.iptv.stb.dlna.util.DiskUtil;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地内容页面数据提取类
 * 
 */
public class LocContentProjectionProvider extends ProjectionProvider
{
	
    /**
     * Used only by getFileSize; it is passed to DiskUtil as given, even if null.
     */
    Context context = null;

    public LocContentProjectionProvider(Context context)
    {
        this.context = context;
    }
    
    /**
     * 获取文件大小字符串
     * @param filesize
     * @return
     */
    private String getFileSize(long filesize)
    {

        int fSize = Long.valueOf(filesize).intValue();
        
        String tmpStr = DiskUtil.getDiskSizeString(context, fSize);
        
        return tmpStr;

    }

    /**
     * getDi
     * 
     * @return LocalContentInfo
     */
    public LocalContentInfo getDi()
    {

        return (LocalContentInfo) getMi();

    }

    /**
     * getOrderBy
     * 
     * @param qs
     * @return String
     */
    public String getOrderBy(QuerySummary qs)
    {

        // Returns an empty string rather than null, so no column is named for ordering.
        StringBuilder sb = new StringBuilder(128);
        
        return sb.toString();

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

        // Applies only when exactly one condition is given; otherwise the result is null.
        if (null != qdl && 1 == qdl.size())
        {

            // Example: name "path" and value "/mnt/usb" give "path///mnt/usb". A null name becomes
            // the text "null" through String.valueOf.
            sqlStr = new StringBuilder(String.valueOf(((DyadicData) qdl.get(0)).getStrName())).append("//")
                .append(((DyadicData) qdl.get(0)).getStrValue()).toString();

        }

        return sqlStr;

    }
    
    /**
     * Appends each name immediately followed by its value, with no operator between them, so each
     * value must carry its own operator. Example: ("type", " = 2") and ("size", " > 0") give "type
     * = 2 AND size > 0". Null entries and entries with an empty name are skipped.
     */
    protected String getWhereClauseByList(List qdl)
    {
        StringBuilder whereBuilder = new StringBuilder(128);


        if(null != qdl)
        {
            if(0 < qdl.size())
            {
                DyadicData col_val = null;

                for(int i = 0; i < qdl.size(); i++)
                {
                    col_val = (DyadicData)qdl.get(i);


                    if(null != col_val && StringUtils.isNotEmpty(col_val.getStrName()))
                    {
                        // " AND " goes only between pairs already appended, so skipped entries
                        // never leave a dangling connector.
                        if(StringUtils.isNotEmpty(whereBuilder.toString()))
                        {
                            whereBuilder.append(" AND ");
                        }
                        whereBuilder.append(col_val.getStrName());

                        whereBuilder.append(col_val.getStrValue());
                    }

                }

            }
        }
        // Null when nothing was appended, which includes a null or empty list.
        return StringUtils.isNotEmpty(whereBuilder.toString())? whereBuilder.toString() : null;

    }

    /**
     * importRecord
     * 
     * @param cursor
     */
    public void importRecord(Cursor cursor)
    {

        super.importRecord(cursor);

        LocalContentInfo di = getDi();

        di.setDisplayName(SqlQueryTool.getStringColumn("name", cursor));
        
        di.setFilesNum(SqlQueryTool.getIntColumn("files",cursor));
        di.setFolderNum(SqlQueryTool.getIntColumn("folders", cursor));
        // Bytes are divided by 1024 before formatting; for example, 2,048,000 passes 2000 to
        // getFileSize.
        di.setSizeLoc(getFileSize(SqlQueryTool.getLongColumn("size", cursor) / 1024));
        
        di.setPath(SqlQueryTool.getStringColumn("path", cursor));        
        
        di.setMediaType(SqlQueryTool.getIntColumn("type", cursor));
        
        // Device type comes from the row rather than a fixed value, unlike
        // FolderProjectionProvider.
        di.setDeviceType(SqlQueryTool.getIntColumn("devices_type", cursor));

    }

    /**
     * 
     * @param mfi
     */
    public void setMi(MediaInfo mfi)
    {

        // Other types are ignored without logging, so the previous target remains.
        if (mfi instanceof LocalContentInfo)
        {

            super.setMi(mfi);

        }

    }

}
