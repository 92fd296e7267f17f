/*
 * Reads folder rows from a query cursor into the FolderInfo this provider currently targets.
 * getProjList names the five columns to read, getOrderBy sorts by display name, and importRecord
 * copies those same columns into the target. importRecord works only after setMi has been given a
 * FolderInfo, because getFi casts the current target to that type.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;
import com.huawei.iptv.stb.dlna.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FolderProjectionProvider extends DeviceProjectionProvider {
    // 文件夹上级目录Id
    public static final String PARENT_ID = "parent_id";

    // folderId，目录唯一标识
    public static final String FOLDER_ID = "net_id";

    private final String TAG = "DATADRIVER";

    public FolderProjectionProvider() {

    }

    /**
     * Casts whatever setMi last stored; throws ClassCastException if that was a DeviceInfo that is
     * not a FolderInfo.
     */
    public FolderInfo getFi() {
        return (FolderInfo) getMi();
    }

    /**
     * Ignores qs; every query is ordered by "_display_name".
     */
    public String getOrderBy(QuerySummary qs) {
        StringBuilder sb = new StringBuilder(128);

        sb.append("_display_name");

        return sb.toString();
    }

    public List getProjList() {
        // Holds exactly the columns importRecord reads back; insertUniqElementIntoList keeps each
        // name only once.
        List projList = new ArrayList();

        // 只查询所需字段
        SqlQueryTool.insertUniqElementIntoList(projList, "_id");
        SqlQueryTool.insertUniqElementIntoList(projList, FOLDER_ID);
        SqlQueryTool.insertUniqElementIntoList(projList, PARENT_ID);
        SqlQueryTool.insertUniqElementIntoList(projList, "device_id");
        SqlQueryTool.insertUniqElementIntoList(projList, "_display_name");

        return projList;
    }

    public String getWhere(List qdl) {
        return super.getWhere(qdl);
    }

    public void importRecord(Cursor cursor) {
        getFi().setId(SqlQueryTool.getIntColumn("_id", cursor));
        getFi().setFolderId(SqlQueryTool.getStringColumn(FOLDER_ID, cursor));
        getFi().setDeviceId(SqlQueryTool.getStringColumn("device_id", cursor));
        getFi().setDisplayName(SqlQueryTool.getStringColumn("_display_name", cursor));
        getFi().setParentId(SqlQueryTool.getStringColumn(PARENT_ID, cursor));
        // Every imported folder gets device type 20, so isUDevice returns false for it.
        getFi().setDeviceType(20);
    }

    /**
     * Anything that is not a DeviceInfo is logged and ignored, and the previous target stays in
     * place.
     */
    public void setMi(MediaInfo mfi) {
        if (mfi instanceof DeviceInfo) {
            super.setMi(mfi);
        }
        else {
            Log
                .E(TAG,
                    "class FolderProjectionProvider function setMi : input mfi type is not mediafileinfo");
        }
    }

}
