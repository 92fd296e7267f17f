/*
 * Builds the column list, WHERE text and ORDER BY text for querying media-file rows, and copies
 * one cursor row into the MediaFileInfo held by the base class. getWhere joins the caller's
 * conditions with AND and always requires _data to be non-null. It then adds a date_modified range
 * or null test, chosen from the held info's start time, end time and year. importRecord reads the
 * columns that getProjList adds, so the two lists must change together. setMi passes only
 * MediaFileInfo instances on to the base, which is what getMfi's cast relies on.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.datamgr.DyadicData;
import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.util.List;

/*
 * 数据集
 */
public class CommonProjectionProvider extends ProjectionProvider {
    private final String TAG = "DATADRIVER";
    
    public CommonProjectionProvider() {
    }

    /**
     * Every method below reaches the held info through this cast; setMi forwards only
     * MediaFileInfo instances, so values set through this class cast without error.
     */
    public MediaFileInfo getMfi() {
        return (MediaFileInfo) getMi();
    }

    /**
     * 按date_modified倒序排序，summary非空时追加limit和offset
     * @param summary
     * @return
     */
    public String getOrderBy(QuerySummary summary) {
        StringBuilder orderbykb;
        StringBuilder limites;
        orderbykb = new StringBuilder(128);
        limites = new StringBuilder(128);
        
        // The paging text is added after the sort key, so the caller must put this string last in
        // the statement; for example, length 20 and begin position 40 give "date_modified DESC
        // limit 20 offset 40 ".
        orderbykb.append("date_modified").append(" DESC ");
       
        // 分页查询：summary提供起始位置和长度
        if (summary != null) {
            orderbykb.append(limites.append(" limit ").append(summary.getLength()).append(" offset ")
                    .append(summary.getBeginPos()).append(" "));
        }

        return orderbykb.toString();
    }

    public List getProjList() {
        // insertUniqElementIntoList skips names already present, so columns the base already lists
        // are not duplicated.
        List  projList = super.getProjList();
                
        SqlQueryTool.insertUniqElementIntoList(projList, "_data");
        SqlQueryTool.insertUniqElementIntoList(projList, "item_id");
        SqlQueryTool.insertUniqElementIntoList(projList, "_display_name");
        SqlQueryTool.insertUniqElementIntoList(projList, "title");
        SqlQueryTool.insertUniqElementIntoList(projList, "date_modified");
        SqlQueryTool.insertUniqElementIntoList(projList, "device_id");
        SqlQueryTool.insertUniqElementIntoList(projList, "folder_id");
        SqlQueryTool.insertUniqElementIntoList(projList, "albumart_uri");
        SqlQueryTool.insertUniqElementIntoList(projList, "_size");
        SqlQueryTool.insertUniqElementIntoList(projList, "dmsid");
        
        return projList;
    }

    public String getWhere(List  dyadicDatas) {
        StringBuilder where = new StringBuilder(256);

        // Name and value are appended with nothing between them, so together they must form a
        // whole SQL condition. Entries that are null or have an empty name are skipped, and AND is
        // added only once the clause already has text.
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
        }
        
        // With no usable conditions the clause starts directly with " _data is not null ", so it
        // never needs a leading AND.
        if (where.toString().length() > 0) {
            where.append(" AND ");
        }

        where.append(" ");
        where.append("_data");
        where.append(" is not null ");

        // Both times zero means no range filter, unless the year check below applies. Otherwise
        // the range is half-open: start 1000 and end 2000 give "date_modified >= 1000 AND
        // date_modified < 2000", which keeps 1000 and drops 2000.
        if (getMfi().getStartTime() == 0 && getMfi().getEndTime() == 0) {
            // 如果开始和结束时间都是0,且年份为-994,则查询date_modified为空的记录
            if (getMfi().getYear() == -994) {
                where.append(" AND ");
                where.append("date_modified");
                where.append(" is null ");
                where.append(" ");
            }
            //如果开始时间并且结束时间为０，其它日期不需要查寻；
        } else {
            where.append(" AND ");
            where.append("date_modified");
            where.append(" >= ");
            where.append(getMfi().getStartTime());
            where.append(" AND ");
            where.append("date_modified");
            where.append(" < ");
            where.append(getMfi().getEndTime());
            where.append(" ");
        }

        return where.toString();
    }

    public void importRecord(Cursor cusc) {
        super.importRecord(cusc);
        
        // The item_id value overwrites the _id value on the next line, so the id that remains is
        // item_id.
        getMfi().setId(SqlQueryTool.getIntColumn("_id", cusc));
        getMfi().setId(SqlQueryTool.getIntColumn("item_id", cusc));
        
        getMfi().setData(SqlQueryTool.getStringColumn("_data", cusc));
        getMfi().setDisplayName(SqlQueryTool.getStringColumn("_display_name", cusc));
        getMfi().setTitle(SqlQueryTool.getStringColumn("title", cusc));
        getMfi().setDateModified(SqlQueryTool.getIntColumn("date_modified", cusc));
        getMfi().setDeviceId(SqlQueryTool.getStringColumn("device_id", cusc));
        getMfi().setFolderId(SqlQueryTool.getStringColumn("folder_id", cusc));
        getMfi().setAlbumartUri(SqlQueryTool.getStringColumn("albumart_uri", cusc));        
        // The dmsid value is stored only briefly; the branch below maps 0 to -11 and every other
        // value to 20.
        getMfi().setDeviceType(SqlQueryTool.getIntColumn("dmsid",cusc));
                
        if (getMi().getDeviceType() == 0){
        	getMfi().setDeviceType(-11);
        }else{
        	getMfi().setDeviceType(20);
        }
             
        
        long size = 0;
        size = SqlQueryTool.getLongColumn("_size", cusc);
        // Converts bytes to whole KiB by shifting right 10 bits and dropping the remainder, so
        // 5,000,000 bytes becomes 4882. The int cast holds sizes below 2 TiB.
        getMfi().setSize((int)(size >> 10));

        // Falls back to the title when the row has no display name; the title is never filled from
        // the display name here.
        if (StringUtils.isEmpty(getMfi().getDisplayName()) && StringUtils.isNotEmpty(getMfi().getTitle())) {
            getMfi().setDisplayName(getMfi().getTitle());
        }
    }

    /**
     * Other MediaInfo types are logged and ignored, and the base keeps whatever it held before.
     */
    public void setMi(MediaInfo mi) {
        if (mi instanceof MediaFileInfo) {
            super.setMi(mi);
        } else {
        	Log.E(TAG, "class CommonProjectionProvider function setMfi : input mfi type is not mediafileinfo");
        }
    }
}
