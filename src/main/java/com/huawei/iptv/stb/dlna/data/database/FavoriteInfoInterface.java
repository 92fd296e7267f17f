package com.huawei.iptv.stb.dlna.data.database;

import android.content.ContentResolver;
import android.content.ContentValues;

import java.util.List;

/**
 * 收藏文件参数集合的数据库信息接口。
 * 
 */
public interface FavoriteInfoInterface {
    /**
     * 插入记录。
     * 
     * @param mfi
     *            一个媒体文件信息对象。
     */
    void insert(ContentResolver cr, MediaFileInfo mfi);

    /**
     * 收藏表中是否存在。
     * 
     * @param mfi
     *            一个媒体文件信息对象。
     */
    boolean isExisted(ContentResolver cr, MediaFileInfo mfi);

    /**
     * 修改记录。
     * 
     * @param bq
     *            修改对象。
     */
    int update(ContentResolver cr, ContentValues bq, String where, String[] selectionArgs);

    /**
     * 删除记录。
     * 
     * @param mfi
     *            一个媒体文件信息对象。
     */
    void delete(ContentResolver cr, MediaFileInfo mfi);

    /**
     * 批量插入数据。
     * 
     * @param modifyCmdList
     *            媒体文件列表。
     */
    void bulkInsert(ContentResolver cr, List modifyCmdList);
}
