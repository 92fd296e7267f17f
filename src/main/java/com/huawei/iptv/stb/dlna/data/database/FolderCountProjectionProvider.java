/*
 * Counts the distinct subfolders directly under one folder of one device. getProjList selects only
 * the distinct net_id count under the alias FCNT. getWhere supplies a full FROM clause on the
 * folder table with two placeholders, parent id then device_id_hc, which the caller must bind in
 * that order. importRecord stores the count in the FolderInfo held by the base class.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;
import com.huawei.iptv.stb.dlna.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计子目录个数的投影提供器。
 * 
 */
public class FolderCountProjectionProvider

extends DeviceProjectionProvider {
    /**
     * 数据标签。
     */
    private final String TAG = "DATADRIVER";

    /**
     * 获取文件数。
     */
    private static final String FOLDERCNT = "count(distinct net_id) as  FCNT";

    /**
     * 获取文件数返回字段。
     */
    private static final String FOLDERCNT_COL = "FCNT";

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
        // Only DeviceInfo objects are accepted; anything else is logged and ignored, and getFi
        // later casts the stored object to FolderInfo.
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
        // The query returns one aggregate row, so no ordering or paging is needed.
        return null;
    }

    /**
     * 获取字段列表。
     * 
     * @return 返回字段列表;
     */
    @Override
    public List getProjList() {
        // A new list is used instead of the base projection, so the result has only the count
        // column.
        List projList = new ArrayList();
        // Distinct net_id values are counted, so several rows sharing one net_id count once.
        SqlQueryTool.insertUniqElementIntoList(projList, FOLDERCNT);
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
        // The returned text starts with " from ", so it supplies both the source and the condition
        // of the query: " from folder where parent_id = ? AND device_id_hc = ? ".
        StringBuilder whereSB = new StringBuilder(128);

        whereSB.append(" from ");
        whereSB.append("folder");
        whereSB.append(" where ");
        whereSB.append("parent_id");
        whereSB.append(" = ? AND ");
        whereSB.append("device_id_hc");
        whereSB.append(" = ? ");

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
        // 个数
        getFi().setFolderSum(SqlQueryTool.getIntColumn(FOLDERCNT_COL, cr));
    }
}
