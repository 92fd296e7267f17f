/*
 * Maps favorited audio rows to AudioInfo objects and routes favorite-table writes to FavoriteInfo.
 * getProjList, getWhere and getOrderBy supply the column list, the filter and the sort-plus-paging
 * text for a query. importRecord then copies each returned row into the media object held by the
 * base ProjectionProvider. That object is set through setMi, which accepts only a MediaFileInfo,
 * and is read back through getMfi as an AudioInfo, so it must be an AudioInfo before getWhere or
 * importRecord run. The insert, isExisted, delete, update and bulkInsert methods forward to the
 * static FavoriteInfo helpers with the same arguments.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.datamgr.DyadicData;
import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.util.List;

/**
 * 完成收藏音频投影提供器。
 * 
 */
public class FavoriteAudioProjectionProvider extends ProjectionProvider implements FavoriteInfoInterface {
    /**
     * 数据标签。
     */
    private final String TAG = "DATADRIVER";

    /**
     * 是否在线。
     */
    public static final String ISONLINE = "is_online";

    /**
     * 标记音频开始播放位置。
     */
    public static final String FAVORITESTART = "favorite_start";

    /**
     * 获取媒体文件信息。
     * 
     * @return 媒体文件信息;
     */
    public AudioInfo getMfi() {
        // The base class holds the media object, and this cast throws ClassCastException if that
        // object is not an AudioInfo.
        MediaInfo mi = getMi();
        return (AudioInfo) mi;
    }

    /**
     * 设置媒体文件信息。
     * 
     * @param mi
     *            媒体文件信息;
     */
    @Override
    public void setMi(MediaInfo mi) {
        // Anything that is not a MediaFileInfo is rejected with an error log, and the previously
        // stored object is kept.
        if (mi instanceof MediaFileInfo) {
            super.setMi(mi);
        } else {
            Log.E(TAG, "class favoriteaudioProjectionProvider function setMfi :" + " input mfi type "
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
        StringBuilder sqlSb = new StringBuilder(128);
        StringBuilder sb = new StringBuilder(128);
        // Rows are ordered by the online flag first and then by row id, both ascending.
        sqlSb.append(ISONLINE).append(" , ").append("_id");

        // With a summary, paging is added to the end of the order text: length 20 and begin
        // position 40 give "is_online , _id limit 20 offset 40 ". Without one, only the ordering
        // is returned.
        if (qs != null) {
            sb = new StringBuilder(128);
            sb.append(" limit ").append(qs.getLength()).append(" offset ").append(qs.getBeginPos())
                    .append(" ");
            sqlSb.append(sb);
        }

        return sqlSb.toString();
    }

    /**
     * 获取字段列表。
     * 
     * @return 返回字段列表;
     */
    @Override
    public List getProjList() {
        // Starts from the base projection and adds the columns that importRecord reads from this
        // table, including the online flag, the modification time and the favorite start.
        List projList = super.getProjList();
        SqlQueryTool.insertUniqElementIntoList(projList, "_data");
        SqlQueryTool.insertUniqElementIntoList(projList, "_display_name");
        SqlQueryTool.insertUniqElementIntoList(projList, "title");
        SqlQueryTool.insertUniqElementIntoList(projList, "device_id");
        SqlQueryTool.insertUniqElementIntoList(projList, "albumart_uri");
        SqlQueryTool.insertUniqElementIntoList(projList, "artist");

        SqlQueryTool.insertUniqElementIntoList(projList, "album");

        SqlQueryTool.insertUniqElementIntoList(projList, ISONLINE);
        SqlQueryTool.insertUniqElementIntoList(projList, "date_modified");
        SqlQueryTool.insertUniqElementIntoList(projList, FAVORITESTART);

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
        StringBuilder whereSB = new StringBuilder(256);
        // Explicit conditions take priority; the date range below is used only when the list is
        // null or empty.
        if ((whereCList != null) && (whereCList.size() > 0)) {
            for (int i = 0; i < whereCList.size(); i++) {
                DyadicData item = (DyadicData) whereCList.get(i);
                // Null items and items with an empty name are skipped. AND is added only once the
                // builder already holds text, so skipped items never leave a stray AND.
                if ((item != null) && StringUtils.isNotEmpty(item.getStrName())) {
                    // 当where条件不为空时,
                    if (StringUtils.isNotEmpty(whereSB.toString())) {
                        whereSB.append(" AND ");
                    }
                    // 拼装条件语句
                    whereSB.append(StringUtils.sqlStandardization(item.getStrName()));
                    // The value is appended right after the name, so each item's value must carry
                    // its own operator and operand.
                    whereSB.append(StringUtils.sqlStandardization(item.getStrValue()));
                }
            }
        } else {
            // Zero for both bounds means no time filter and an empty clause. Start 100 with end 0
            // gives "date_modified >= 100 "; start 0 with end 200 gives "date_modified >= 0 AND
            // date_modified < 200 ".
            if ((getMfi().getStartTime() != 0) || (getMfi().getEndTime() != 0)) {
                whereSB.append("date_modified");
                whereSB.append(" >= ").append(getMfi().getStartTime());
                if (getMfi().getEndTime() != 0) {
                    whereSB.append(" AND ");

                    whereSB.append("date_modified");
                    whereSB.append(" < ").append(getMfi().getEndTime());
                }
                whereSB.append(" ");
            }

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
        // The base class reads its own columns first, and the fields below then come from this
        // table.
        super.importRecord(cr);
        getMfi().setId(SqlQueryTool.getIntColumn("_id", cr));
        getMfi().setData(SqlQueryTool.getStringColumn("_data", cr));
        getMfi().setDisplayName(SqlQueryTool.getStringColumn("_display_name", cr));
        getMfi().setTitle(SqlQueryTool.getStringColumn("title", cr));

        getMfi().setDeviceId(SqlQueryTool.getStringColumn("device_id", cr));
        getMfi().setAlbumartUri(SqlQueryTool.getStringColumn("albumart_uri", cr));
        getMfi().setArtist(SqlQueryTool.getStringColumn("artist", cr));
        getMfi().setAlbum(SqlQueryTool.getStringColumn("album", cr));

        getMfi().setDateModified(SqlQueryTool.getIntColumn("date_modified", cr));
        // Any stored value above zero counts as online.
        getMfi().setOnline(SqlQueryTool.getIntColumn(ISONLINE, cr) > 0);
        getMfi().setFavoritestar(SqlQueryTool.getIntColumn(FAVORITESTART, cr));
        // When the row has no display name, the title is used instead so the item still has a
        // label.
        if (StringUtils.isEmpty(getMfi().getDisplayName()) && StringUtils.isNotEmpty(getMfi().getTitle())) {
            getMfi().setDisplayName(getMfi().getTitle());
        }
    }

    /**
     * 插入收藏信息。
     * 
     * @param cr
     *            内容来源解析器。
     * @param mfi
     *            媒体文件信息；
     */
    @Override
    public void insert(ContentResolver cr, MediaFileInfo mfi) {
        FavoriteInfo.insert(cr, mfi);
    }

    /**
     * 是否已经收藏。
     * 
     * @param cr
     *            内容来源解析器。
     * @param mfi
     *            媒体文件信息；
     */
    @Override
    public boolean isExisted(ContentResolver cr, MediaFileInfo mfi) {
        return FavoriteInfo.isExisted(cr, mfi);
    }

    /**
     * 删除收藏。
     * 
     * @param cr
     *            内容来源解析器。
     * @param mfi
     *            媒体文件信息；
     */
    @Override
    public void delete(ContentResolver cr, MediaFileInfo mfi) {
        FavoriteInfo.delete(cr, mfi);
    }

    /**
     * 修改收藏信息。
     * 
     * @param cr
     *            内容来源解析器。
     * @param values
     *            修改对象；
     * @param syncselection
     *            SQL 条件；
     * @param syncselectionArgs
     *            SQL 条件参数；
     */
    @Override
    public int update(ContentResolver cr, ContentValues values, String syncselection, String[] syncselectionArgs) {
        return FavoriteInfo.update(cr, values, syncselection, syncselectionArgs);
    }

    /**
     * 批量插入。
     * 
     * @param cr
     *            内容来源解析器；
     * @param mcl
     *            媒体列表；
     */

    @Override
    public void bulkInsert(ContentResolver cr, List mcl) {
        FavoriteInfo.bulkInsert(cr, mcl);
    }

}
