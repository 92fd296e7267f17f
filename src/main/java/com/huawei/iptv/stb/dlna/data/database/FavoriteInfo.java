/*
 * Reads and writes the music favorites table through the content provider that getUri addresses,
 * built from AUTHORITY and TABLE_NAME. insert and bulkInsert turn media objects into ContentValues
 * rows. isExisted looks a record up by artist, album, title and display name, and delete removes
 * rows matching those same four fields. update passes caller-built values and a selection straight
 * to the resolver. Every write path casts the media object to AudioInfo to read the online flag,
 * modification time and favorite start, so callers must pass AudioInfo instances. The column
 * constants here match those FavoriteAudioProjectionProvider reads from the same table.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Favorite信息
 * 
 */
public final class FavoriteInfo

{
    /**
     * Uri路径。
     */
    public static final String AUTHORITY = "com.huawei.iptv.stb.dlna.data.favorite";

    /**
     * 数据标签。
     */
    private static final String TAG = "DATADRIVER";

    /******************************************* 表和字段定义 ****************************************************************/

    /**
     * 表定义。
     */
    public static final String TABLE_NAME = "musicfavorite";

    /**
     * 字段定义。
     */

    private static final String DATA = "_data";

    /**
     * 字段定义。
     */

    private static final String DISPLAY_NAME = "_display_name";

    /**
     * 字段定义。
     */

    private static final String TITLE = "title";

    /**
     * 字段定义。
     */

    private static final String DEVICE_ID = "device_id";

    /**
     * 字段定义。
     */

    private static final String ALBUMART_URI = "albumart_uri";

    /**
     * 字段定义。
     */

    private static final String ARTIST = "artist";

    /**
     * 字段定义。
     */

    private static final String ALBUM = "album";

    /**
     * 字段定义。
     */

    private static final String ISONLINE = "is_online";

    /**
     * 字段定义。
     */

    private static final String DATE_MODIFIED = "date_modified";

    /**
     * 字段定义。
     */

    private static final String FAVORITESTART = "favorite_start";

    /**
     * 批量插入收藏。
     * 
     * @param cr
     *            类型ContentResolver :ContentResolver解析器
     * @param mcl
     *            媒体文件列表
     */
    public static void bulkInsert(ContentResolver cr, List mcl) {
        // A null resolver or null list only logs an error; nothing is inserted and no exception is
        // raised.
        if (cr == null) {
            Log.E(TAG, "class FavoriteInfo function bulkInsert : input-parameter cr is null");
        } else {
            if (mcl != null) {
                MediaFileInfo item;
                List subList = new ArrayList();
                ContentValues bq = null;
                // 对行数据向量循环，筛选出行数据。
                for (int i = 0; i < mcl.size(); i++) {
                    bq = new ContentValues();

                    // Elements are cast to MediaFileInfo here and to AudioInfo below, so a list
                    // holding other types throws ClassCastException.
                    item = (MediaFileInfo) mcl.get(i);
                    bq.put(DATA, item.getData());
                    bq.put(DISPLAY_NAME, item.getDisplayName());
                    bq.put(TITLE, item.getTitle());
                    bq.put(DEVICE_ID, item.getDeviceId());
                    bq.put(ALBUMART_URI, item.getAlbumartUri());
                    bq.put(ARTIST, item.getArtist());
                    bq.put(ALBUM, item.getAlbum());
                    bq.put(ISONLINE, ((AudioInfo) item).isOnline());
                    bq.put(DATE_MODIFIED, ((AudioInfo) item).getDateModified());
                    bq.put(FAVORITESTART, ((AudioInfo) item).getFavoritestar());
                    // All rows are gathered first so that the resolver receives them in a single
                    // bulk call.
                    subList.add(bq);
                }
                // 插入数据表。
                cr.bulkInsert(getUri(), (ContentValues[]) subList.toArray(new ContentValues[subList.size()]));
            } else {
                Log.E(TAG, "class FavoriteInfo function bulkInsert : " + "input-parameter list is null");
            }
        }
    }

    /**
     * 删除收藏列表记录。
     * 
     * @param cr
     *            类型ContentResolver :ContentResolver解析器
     * @param mfi
     *            媒体文件信息
     */
    public static void delete(ContentResolver cr, MediaFileInfo mfi) {
        ContentValues bq = new ContentValues();
        bq.put(DATA, mfi.getData());
        bq.put(DISPLAY_NAME, mfi.getDisplayName());
        bq.put(TITLE, mfi.getTitle());
        bq.put(DEVICE_ID, mfi.getDeviceId());
        bq.put(ALBUMART_URI, mfi.getAlbumartUri());
        bq.put(ARTIST, mfi.getArtist());
        bq.put(ALBUM, mfi.getAlbum());
        bq.put(DATE_MODIFIED, ((AudioInfo) mfi).getDateModified());
        bq.put(FAVORITESTART, ((AudioInfo) mfi).getFavoritestar());
        // 拼删除where语句
        StringBuilder combindStr = new StringBuilder(128);
        // The delete filter always names all four identity columns, in the order artist, album,
        // title, display name. A null field becomes "is null"; any other value is passed through
        // StringUtils.sqlStandardization and quoted. With a null artist and album "A", the clause
        // begins "artist is null  AND album = 'A' ".
        if (mfi.getArtist() == null) {
            combindStr.append("artist is null ");
        } else {
            combindStr.append("artist = ");
            combindStr.append("'");
            combindStr.append(StringUtils.sqlStandardization(mfi.getArtist()));
            combindStr.append("'");
            combindStr.append(" ");
        }
        // Unlike isExisted, which drops null fields, this clause matches nulls explicitly, so a
        // record with a null artist is removed only by a request whose artist is also null.
        combindStr.append(" AND ");
        if (mfi.getAlbum() == null) {
            combindStr.append("album is null ");
        } else {
            combindStr.append("album = ");
            combindStr.append("'");
            combindStr.append(StringUtils.sqlStandardization(mfi.getAlbum()));
            combindStr.append("'");
            combindStr.append(" ");
        }
        combindStr.append(" AND ");
        if (mfi.getTitle() == null) {
            combindStr.append("title is null ");
        } else {
            combindStr.append("title = ");
            combindStr.append("'");
            combindStr.append(StringUtils.sqlStandardization(mfi.getTitle()));
            combindStr.append("'");
            combindStr.append(" ");
        }
        combindStr.append(" AND ");
        if (mfi.getDisplayName() == null) {
            combindStr.append("_display_name is null ");
        } else {
            combindStr.append("_display_name = ");
            combindStr.append("'");
            combindStr.append(StringUtils.sqlStandardization(mfi.getDisplayName()));
            combindStr.append("'");
            combindStr.append(" ");
        }

        Log.D(TAG, "C Favorite F delete clause-where :" + combindStr.toString());
        // 删除收藏表数据。
        cr.delete(getUri(), combindStr.toString(), null);
    }

    /**
     * 获得Uri。
     * 
     * @return 返回Uri
     */
    public static Uri getUri() {
        // The URI is built on each call from the content scheme, AUTHORITY and TABLE_NAME, so
        // every helper here targets the same provider path.
        return Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
    }

    /**
     * 插入收藏。
     * 
     * @param cr
     *            类型ContentResolver :ContentResolver解析器
     * @param mfi
     *            媒体文件信息
     */
    public static void insert(ContentResolver cr, MediaFileInfo mfi) {

        // A null resolver or null media object is logged, and the call returns without inserting.
        if (cr == null) {
            Log.E(TAG, "class FavoriteInfo function insert : input-parameter cr is null");
        } else if (mfi == null) {
            Log.E(TAG, "class FavoriteInfo function insert : input-parameter mfi is null");

        } else {
            ContentValues bq = new ContentValues();
            bq.put(DATA, mfi.getData());
            bq.put(DISPLAY_NAME, mfi.getDisplayName());
            bq.put(TITLE, mfi.getTitle());
            bq.put(DEVICE_ID, mfi.getDeviceId());
            bq.put(ALBUMART_URI, mfi.getAlbumartUri());
            bq.put(ARTIST, mfi.getArtist());
            bq.put(ALBUM, mfi.getAlbum());
            // The boolean online flag is stored as 1 or 0, which the projection provider reads
            // back as online when the value is greater than zero.
            bq.put(ISONLINE, ((AudioInfo) mfi).isOnline() ? 1 : 0);
            bq.put(DATE_MODIFIED, ((AudioInfo) mfi).getDateModified());
            bq.put(FAVORITESTART, ((AudioInfo) mfi).getFavoritestar());
            // 插入数据表。
            cr.insert(getUri(), bq);
        }
    }

    /**
     * 列表中是否存在。
     * 
     * @param cr
     *            类型ContentResolver :ContentResolver解析器
     * @param mfi
     *            媒体文件信息
     * @return 如果成功 true 否则 false
     */
    public static boolean isExisted(ContentResolver cr, MediaFileInfo mfi) {
        Cursor cr_favorite = null;
        // A null media object is reported as not collected.
        if (mfi == null) {
            Log.E(TAG, "class FavoriteInfo function isexisted" + ": input-parameter mfi is null");
            return false;
        } else {
            StringBuilder sb = new StringBuilder(128);

            String[] selectArgs = null;
            List args = new ArrayList();

            // Only non-null fields become conditions, each as a placeholder whose value is added
            // to args in the same order. Artist "X" and title "Y", with null album and display
            // name, give "artist = ?  AND title = ? " with arguments X and Y.
            if (mfi.getArtist() != null) {
                sb.append(ARTIST + " = ? ");
                args.add(mfi.getArtist());
            }
            if (mfi.getAlbum() != null) {
                // AND is added only after an earlier condition, so the clause never starts with
                // AND.
                if (sb.toString().length() > 0) {
                    sb.append(" AND ");
                }
                sb.append(ALBUM + " = ? ");
                args.add(mfi.getAlbum());
            }
            if (mfi.getTitle() != null) {
                if (sb.toString().length() > 0) {
                    sb.append(" AND ");
                }
                sb.append(TITLE + " = ? ");
                args.add(mfi.getTitle());

            }

            if (mfi.getDisplayName() != null) {
                if (sb.toString().length() > 0) {
                    sb.append(" AND ");
                }
                sb.append(DISPLAY_NAME + " = ? ");
                args.add(mfi.getDisplayName());
            }

            // selectArgs stays null when no field is set. The selection is then empty and the
            // query has no filter, so any stored row makes the method return true.
            if (!args.isEmpty()) {
                selectArgs = new String[args.size()];
                args.toArray(selectArgs);
            }

            Log.D(TAG, "class FavoriteInfo function isExisted" + ": print: sb: " + sb.toString());
            if (selectArgs != null) {
                Log.D(TAG, "class FavoriteInfo function isExisted" + ": print: selectArgs:"
                        + selectArgs.toString());
            }
            // A constant column is enough because only the row count is examined.
            String[] projection = new String[] { "1" };
            // 使用查询实现是否收藏。

            cr_favorite = cr.query(getUri(), projection, sb.toString(), selectArgs, null);
            // A null cursor from the provider is treated as not collected.
            if (cr_favorite == null) {
                Log.E(TAG, "class FavoriteInfo function isExisted" + " : query return cursor_favorite is null");
                return false;
            }
            // 收藏结果集不为空，元素个数大于0,则记录已收藏。
            if (cr_favorite.getCount() > 0) {
                // The cursor is closed on both outcomes before returning.
                cr_favorite.close();
                return true;
            } else {
                cr_favorite.close();
                return false;
            }
        }
    }

    /**
     * 修改记录。
     * 
     * @param cr
     *            类型ContentResolver :ContentResolver解析器
     * @param values
     *            修改对象
     * @param where
     *            SQL 条件
     * @param selectionArgs
     *            SQL 条件参数
     * @return 如果成功返回修改的行数否则 0
     */
    public static int update(ContentResolver cr, ContentValues values, String where, String[] selectionArgs) {
        // The count stays 0 when the resolver or values are null, so a zero result covers both a
        // failed precondition and an update that matched no rows.
        int uCnt = 0;
        if (cr == null) {
            Log.E(TAG, "class FavoriteInfo function update : input-parameter cr is null");
        } else if (values == null) {
            Log.E(TAG, "class FavoriteInfo function update : input-parameter values is null");
        } else {
            // where and selectionArgs are passed unchanged, so the caller owns the filter and its
            // placeholders.
            uCnt = cr.update(getUri(), values, where, selectionArgs);

        }

        return uCnt;
    }
}
