/*
 * Builds query parts for videofolder rows and fills a VideoFolderInfo from each result row. _data
 * and albumart_uri are not read from videofolder itself. They come from correlated subqueries on
 * video matched by item_id and are aliased, so importRecord can read them by their plain names.
 * Ordering is fixed to title with no paging. getWhere returns null when no condition list is
 * given, so the caller must accept a missing WHERE clause. After import, the display name and
 * title fill each other, so they are either both set or both empty.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.datamgr.DyadicData;
import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.util.List;

public class CommonVideoFolderProjectionProvider extends ProjectionProvider {
    private final String TAG = "DATADRIVER";
    
    /**
     * A scalar subquery yields NULL when no video row has the item_id, and only the first row when
     * several do.
     */
    private final String _DATA = "(select _data from video where video.item_id=videofolder.item_id) as _data";
    private final String _ALBUMART_URI = "(select albumart_uri from video where video.item_id=videofolder.item_id) as albumart_uri";
    
    public CommonVideoFolderProjectionProvider() {
    }

    public VideoFolderInfo getMfi() {
        return (VideoFolderInfo) getMi();
    }

    /**
     * 按标题排序
     */

    public String getOrderBy(QuerySummary summary) {
        // The summary is ignored, so this query has no limit or offset and returns every matching
        // folder row.
        return "title";
    }

    public List getProjList() {
        List  projList = super.getProjList();

        SqlQueryTool.insertUniqElementIntoList(projList, "item_id");
        SqlQueryTool.insertUniqElementIntoList(projList, "folder_id");
        SqlQueryTool.insertUniqElementIntoList(projList, "_display_name");
        SqlQueryTool.insertUniqElementIntoList(projList, "title");
        SqlQueryTool.insertUniqElementIntoList(projList, _DATA);
        SqlQueryTool.insertUniqElementIntoList(projList, _ALBUMART_URI);
        SqlQueryTool.insertUniqElementIntoList(projList, "_size");
        return projList;
    }

    public String getWhere(List  dyadicDatas) {
        StringBuilder where = new StringBuilder(256);

        // A null or empty list returns null. A list whose entries are all skipped returns an empty
        // string instead, so callers may see either.
        if (null != dyadicDatas && dyadicDatas.size() > 0) {

            for (int n = 0; n < dyadicDatas.size(); ++n) {
                DyadicData dykb = (DyadicData) dyadicDatas.get(n);

                // 过滤条件是否为空
                if (dykb == null || !StringUtils.isNotEmpty(dykb.getStrName())) {
                    continue;
                }

                // where语句是否为空
                if (StringUtils.isNotEmpty(where.toString())) {
                    // 非空则应该加上连接符
                    where.append(" AND ");
                }

                // 原生SQL条件语句生成
                where.append(dykb.getStrName());
                where.append(dykb.getStrValue());
            }
            
            return where.toString();
        }
            
        return null;
    }

    public void importRecord(Cursor cusc) {
        super.importRecord(cusc);

        // The item_id value overwrites the _id value read just above.
        getMfi().setId(SqlQueryTool.getIntColumn("_id", cusc));
        getMfi().setId(SqlQueryTool.getIntColumn("item_id", cusc));
        // The folder_id column is stored in the album field of the info object.
        getMfi().setAlbum(SqlQueryTool.getStringColumn("folder_id", cusc));
        getMfi().setDisplayName(SqlQueryTool.getStringColumn("_display_name", cusc));
        getMfi().setTitle(SqlQueryTool.getStringColumn("title", cusc));
        getMfi().setData(SqlQueryTool.getStringColumn("_data", cusc));
        getMfi().setAlbumartUri(SqlQueryTool.getStringColumn("albumart_uri", cusc));
        
        long size = 0;
        size = SqlQueryTool.getLongColumn("_size", cusc);
        // Converts bytes to whole KiB by dropping the low 10 bits, so 2048 bytes becomes 2 and
        // 1023 bytes becomes 0.
        getMfi().setSize((int)(size >> 10));

        // The two fallbacks run in this order. The second can act only when the title is empty and
        // the display name came non-empty from the row, so neither copy undoes the other.
        if (StringUtils.isEmpty(getMfi().getDisplayName()) && StringUtils.isNotEmpty(getMfi().getTitle())) {
            getMfi().setDisplayName(getMfi().getTitle());
        }
        
        if (StringUtils.isEmpty(getMfi().getTitle()) && StringUtils.isNotEmpty(getMfi().getDisplayName())) {
            getMfi().setTitle(getMfi().getDisplayName());
        }
    }

    /**
     * Non-VideoFolderInfo values are logged and not forwarded, which keeps getMfi's cast from
     * failing for values set through here.
     */
    public void setMi(MediaInfo mi) {
        if (mi instanceof VideoFolderInfo) {
            super.setMi(mi);
        } else {
        	Log.E(TAG, "class CommonVideoFolderProjectionProvider function setMfi : input mfi type is not mediafileinfo");
        }
    }
    
}
