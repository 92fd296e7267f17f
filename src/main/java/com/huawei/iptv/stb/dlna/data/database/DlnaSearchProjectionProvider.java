/*
 * Runs a keyword search over the Audio, Image and Video tables and turns each hit into a
 * DlnaSearchInfo. getWhere returns a whole FROM clause, not a condition. That clause is a union of
 * the three tables filtered by the keyword, left-joined to Devices for the device name and already
 * sorted, which is why getOrderBy returns nothing. getProjList names the columns of that derived
 * table, and importRecord reads them back by their bare names.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.content.Context;
import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.datamgr.DyadicData;
import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;
import com.huawei.iptv.stb.dlna.util.DiskUtil;

import java.util.ArrayList;
import java.util.List;

public class DlnaSearchProjectionProvider extends ProjectionProvider
{
    private String DEVICE_NAME = "device_name";

    private String FILE_TYPE = "type";

    private String FILE_SIZE = "size";

    private String TEMP_ALL = "all_data.";

    private String TEMP_DEV = "dev._display_name as ";

    Context context = null;

    public DlnaSearchProjectionProvider(Context context)
    {
        this.context = context;
    }

    /**
     * Narrows the kilobyte count to int with intValue, then DiskUtil formats it using the context.
     */
    private String getFileSize(long fileSize)
    {
        String fileSizeString = DiskUtil.getDiskSizeString(context, Long.valueOf(fileSize).intValue());

        return fileSizeString;
    }

    public DlnaSearchInfo getDi()
    {
        return (DlnaSearchInfo) this.getMi();
    }

    /**
     * Doubles each single quote so the key stays inside its SQL string literal; for example, it's
     * becomes it''s. A null key passes through as null.
     */
    private static String quoteLiteral(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public String getOrderBy(QuerySummary qs)
    {
        // do not support order by.
        return null;
    }

    @Override
    public List getProjList()
    {
        List<String> list = new ArrayList<String>();
        SqlQueryTool.insertUniqElementIntoList(list, TEMP_ALL + "_display_name");
        SqlQueryTool.insertUniqElementIntoList(list, TEMP_ALL + "title");
        SqlQueryTool.insertUniqElementIntoList(list, TEMP_ALL + "_data");
        SqlQueryTool.insertUniqElementIntoList(list, TEMP_DEV + DEVICE_NAME);
        SqlQueryTool.insertUniqElementIntoList(list, FILE_TYPE);
        SqlQueryTool.insertUniqElementIntoList(list, TEMP_ALL + FILE_SIZE);

        return list;
    }

    @Override
    public String getWhere(List x)
    {
        // Only a list of exactly one entry supplies the key. Its value is quoted, and its name is
        // not used.
        String searchKey = null;
        if (x != null && x.size() == 1)
        {
            DyadicData data = (DyadicData) x.get(0);
            searchKey = quoteLiteral(data.getStrValue());
        }

        StringBuffer sb = new StringBuffer();

        sb.append("from (");
        sb.append(" select _data, _display_name, title, device_id, 6 as type, _size as size");
        // The backtick is declared as the LIKE escape, so % and _ in the key act as wildcards
        // unless a backtick precedes them. Each branch tags its rows with a fixed type: 6 for
        // Audio, 8 for Image, 4 for Video.
        sb.append(" from Audio where (_display_name like '%").append(searchKey).append("%' escape '`' ");
        sb.append(" or title like '%").append(searchKey).append("%'  escape '`')")
                .append(" AND ref_id is null AND _data is not null");

        // UNION, not UNION ALL, drops rows repeated in all six selected columns.
        sb.append(" union ");

        sb.append(" select _data, _display_name, title, device_id, 8 as type, _size as size");
        sb.append(" from Image where (_display_name like '%").append(searchKey).append("%' escape '`' ");
        sb.append(" or title like '%").append(searchKey).append("%' escape '`') ")
                .append("AND ref_id is null AND _data is not null");

        sb.append(" union ");

        sb.append(" select _data, _display_name, title, device_id, 4 as type, _size as size");
        sb.append(" from Video where (_display_name like '%").append(searchKey).append("%' escape '`' ");
        sb.append(" or title like '%").append(searchKey).append("%' escape '`') ")
                .append("AND ref_id is null AND _data is not null");

        // The left join keeps files whose device_id has no Devices row; their device_name is then
        // null.
        sb.append(") all_data left join Devices dev on dev.device_id = " + TEMP_ALL + "device_id ");

        sb.append("order by dev.device_id");

        return sb.toString();
    }

    @Override
    public void importRecord(Cursor c)
    {
        super.importRecord(c);
        DlnaSearchInfo tempInfo = this.getDi();

        // Prefer the title, then the display name.
        String title = SqlQueryTool.getStringColumn("title", c);
        if (title != null)
        {
            tempInfo.setDisplayName(title);
        }
        else
        {
            String dpName = SqlQueryTool.getStringColumn("_display_name", c);
            if (dpName != null)
            {
                tempInfo.setDisplayName(dpName);
            }
            else
            {
                // Used only when both title and _display_name are null.
                tempInfo.setDisplayName("UNKNOWN");
            }
        }

        // The device id field receives the device's display name from the join, not its id.
        tempInfo.setDeviceId(SqlQueryTool.getStringColumn(DEVICE_NAME, c));
        tempInfo.setMediaType(SqlQueryTool.getIntColumn(FILE_TYPE, c));
        tempInfo.setData(SqlQueryTool.getStringColumn("_data", c));

        tempInfo.setDeviceType(20);
        // The size column holds bytes, and shifting by 10 gives kilobytes before formatting; for
        // example, 1,048,576 becomes 1024.
        String fileSize = getFileSize(SqlQueryTool.getLongColumn(FILE_SIZE, c) >> 10);
        tempInfo.setSizeStr(fileSize);
    }

    /**
     * Ignores anything that is not a DlnaSearchInfo, which keeps getDi's cast valid for objects
     * set here.
     */
    @Override
    public void setMi(MediaInfo m)
    {
        if (m instanceof DlnaSearchInfo)
        {
            super.setMi(m);
        }
    }

}
