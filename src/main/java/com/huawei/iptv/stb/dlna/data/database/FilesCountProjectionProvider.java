/*
 * Totals the number and size of files in one folder of one device across the audio, video and
 * image folder tables. getWhere returns a whole FROM clause whose subquery unions one aggregate
 * row per table. getProjList sums those partial rows, and importRecord writes the totals into the
 * FolderInfo held by the base class. The query carries six placeholders in pairs, folder id then
 * device_id_hc, for the audio, video and image tables in that order, so the caller must bind six
 * arguments.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;
import com.huawei.iptv.stb.dlna.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计目录下音频、视频、图片文件个数与大小的投影提供器。
 * 
 */
public class FilesCountProjectionProvider

extends DeviceProjectionProvider {
    /**
     * 数据标签。
     */
    private final String TAG = "DATADRIVER";

    /**
     * 计算总文件数。
     */
    private static final String FILECNT = "sum(itemcnt) AS SUMITEMCNT";

    /**
     * 计算总文件数
     */
    private static final String FILECNT_COL = "SUMITEMCNT";

    /**
     * 计算总文件大小。
     */
    private static final String FILESIZE = "sum(size)/1024 AS  SUMSIZE";

    /**
     * 计算总文件数大小
     */
    private static final String FILESIZE_COL = "SUMSIZE";

    /**
     * 获取目录信息。
     * 
     * @return 目录信息;
     */
    public FolderInfo getFi() {
        MediaInfo mi = getMi();
        return (FolderInfo) mi;
    }

    /**
     * 设置目录信息。
     * 
     * @param mi
     *            目录信息;
     */
    @Override
    public void setMi(MediaInfo mi) {
        // Only DeviceInfo objects are accepted; others are logged and ignored. getFi then casts
        // the stored object to FolderInfo.
        if (mi instanceof DeviceInfo) {
            super.setMi(mi);
        } else {
            Log.E(TAG, "class FolderCountProjectionProvider " + "function setMi :" + " input mfi type "
                    + "is not mediafileinfo");
        }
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
        // No ordering or paging is applied, since the query yields a single aggregate row.
        return null;
    }

    /**
     * 获取字段列表。
     * 
     * @return 返回字段列表;
     */
    @Override
    public List getProjList() {
        // A fresh list is used instead of the base projection, so only the two aggregates are
        // selected.
        List projList = new ArrayList();
        SqlQueryTool.insertUniqElementIntoList(projList, FILECNT);
        // Size is summed in bytes and divided by 1024. Three audio files totalling 2048 bytes plus
        // one video file of 1024 bytes give SUMITEMCNT 4 and SUMSIZE 3. A table with no matching
        // rows adds a count of 0 and a null size, which sum skips.
        SqlQueryTool.insertUniqElementIntoList(projList, FILESIZE);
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
        // 音频、视频、图片目录表的文件个数与大小联合查询
        return " from (select sum(_size)  as size ,count(item_id) as itemcnt, folder_id,  device_id from audiofolder  where folder_id  = ? AND device_id_hc = ?  union all  select sum(_size) as size  ,count(item_id) as itemcnt, folder_id,  device_id from videofolder  where folder_id  = ? AND device_id_hc = ?  union all  select sum(_size) as size  ,count(item_id) as itemcnt, folder_id,  device_id from imagefolder  where folder_id  = ? AND device_id_hc = ?) t ";
    }

    /**
     * 通过查询的记录来设置MediaFileInfo的信息。
     * 
     * @param cr
     *            静态信息查询结果;
     */
    @Override
    public void importRecord(Cursor cr) {
        // 个数
        getFi().setSum(SqlQueryTool.getIntColumn(FILECNT_COL, cr));

        // Both values are read through the AS aliases declared in the projection constants, so
        // those aliases and these column names must stay in step.
        getFi().setSize(SqlQueryTool.getIntColumn(FILESIZE_COL, cr));
    }
}
