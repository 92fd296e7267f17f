/*
 * Lists media files for paged browsing, ordered by album art URI descending. getProjList, getWhere
 * and getOrderBy build the query pieces. importRecord copies each row into the MediaFileInfo held
 * by the base ProjectionProvider, deriving a size in KiB, a device type from the path and a
 * fallback display name. getMfi casts the stored object, so it must be a MediaFileInfo before
 * importRecord runs.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.datamgr.DyadicData;
import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.util.List;

/**
 * 设备图片翻转投影提供器。
 * 
 */
public class FlipProjectionProvider

extends ProjectionProvider

{
    /**
     * 数据标签。
     */
    private final String TAG = "DATADRIVER";

    /**
     * 获取媒体文件信息。
     * 
     * @return 媒体文件信息;
     */
    public MediaFileInfo getMfi() {
        return (MediaFileInfo) getMi();
    }

    /**
     * 获取排序串。
     * 
     * @param qs
     *            浏览数据摘要；
     * @return 返回排序串;
     */
    @Override
    public String getOrderBy(QuerySummary qs) {
        StringBuilder sb = new StringBuilder(128);
        // Rows are sorted on albumart_uri descending, and paging is appended to the same text:
        // length 10 with begin 30 gives " albumart_uri DESC limit 10 offset 30 ".
        sb.append(" ").append("albumart_uri").append(" DESC");
        if (qs != null) {
            sb.append(new StringBuilder(128).append(" limit ").append(qs.getLength())
                    .append(" offset ").append(qs.getBeginPos()).append(" "));
        }

        return sb.toString();
    }

    /**
     * 获取字段列表。
     * 
     * @return 返回字段列表;
     */
    @Override
    public List getProjList() {
        // Adds each column read in importRecord on top of the base projection.
        List projList = super.getProjList();
        SqlQueryTool.insertUniqElementIntoList(projList, "_data");
        SqlQueryTool.insertUniqElementIntoList(projList, "_size");
        SqlQueryTool.insertUniqElementIntoList(projList, "_display_name");
        SqlQueryTool.insertUniqElementIntoList(projList, "mime_type");
        SqlQueryTool.insertUniqElementIntoList(projList, "title");
        SqlQueryTool.insertUniqElementIntoList(projList, "date_modified");
        SqlQueryTool.insertUniqElementIntoList(projList, "device_id");
        SqlQueryTool.insertUniqElementIntoList(projList, "folder_id");
        SqlQueryTool.insertUniqElementIntoList(projList, "albumart_uri");
        return projList;
    }

    /**
     * 获取从哪个表(或者投影)中取出返回字段, 以及它的条件值。
     * 
     * @param whereCList
     *            where条件列表;
     * @return 返回从哪个表(或者投影)中取出返回字段串;
     */
    @Override
    public String getWhere(List whereCList) {
        StringBuilder whereSB = new StringBuilder(128);

        // Caller conditions replace the default. With a null or empty list, only rows that have a
        // data path are returned.
        if ((whereCList != null) && (whereCList.size() > 0)) {
            for (int i = 0; i < whereCList.size(); i++) {
                DyadicData item = (DyadicData) whereCList.get(i);
                // Null items and items with empty names are skipped, and AND is added only after
                // an earlier condition. Each value is appended directly after its name, so it must
                // include its own operator.
                if ((item != null) && StringUtils.isNotEmpty(item.getStrName())) {
                    // 当where条件不为空时,
                    if (StringUtils.isNotEmpty(whereSB.toString())) {
                        whereSB.append(" AND ");
                    }
                    // 拼装条件语句
                    whereSB.append(StringUtils.sqlStandardization(item.getStrName()));

                    whereSB.append(StringUtils.sqlStandardization(item.getStrValue()));
                }
            }
        } else {
            whereSB.append(" ");
            whereSB.append("_data is not null ");
        }

        return whereSB.toString();
    }

    /**
     * 通过查询的记录来设置MediaFileInfo的信息。
     * 
     * @param cr
     *            静态信息查询结果;
     */
    @Override
    public void importRecord(Cursor cr) {
        // Base columns are filled first, and the fields below are set on top of them.
        super.importRecord(cr);

        getMfi().setData(SqlQueryTool.getStringColumn("_data", cr));
        // The byte size is shifted right by 10, a floor division by 1024, before narrowing to int:
        // 5000 bytes becomes 4.
        getMfi().setSize((int) (SqlQueryTool.getLongColumn("_size", cr) >> 10));
        getMfi().setDisplayName(SqlQueryTool.getStringColumn("_display_name", cr));
        getMfi().setMimeType(SqlQueryTool.getStringColumn("mime_type", cr));

        getMfi().setTitle(SqlQueryTool.getStringColumn("title", cr));
        getMfi().setDateModified(SqlQueryTool.getIntColumn("date_modified", cr));
        getMfi().setDeviceId(SqlQueryTool.getStringColumn("device_id", cr));
        getMfi().setFolderId(SqlQueryTool.getStringColumn("folder_id", cr));
        // After the columns are copied, the device type is set from the data path: 20 when
        // StringUtils.isNetworkURI accepts it, otherwise -11.
        getMfi().setAlbumartUri(SqlQueryTool.getStringColumn("albumart_uri", cr));
        // 根据数据路径是否为网络URI设置设备类型
        getMfi().setDeviceType(StringUtils.isNetworkURI(getMfi().getData()) ? 20 : -11);
        // A missing display name falls back to the title.
        if (StringUtils.isEmpty(getMfi().getDisplayName()) && StringUtils.isNotEmpty(getMfi().getTitle())) {
            getMfi().setDisplayName(getMfi().getTitle());
        }
    }
}
