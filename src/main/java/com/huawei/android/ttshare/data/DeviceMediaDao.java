package com.huawei.android.ttshare.data;

import android.database.Cursor;

import com.huawei.android.ttshare.info.DLNAAudioInfo;
import com.huawei.android.ttshare.info.DLNAImageInfo;
import com.huawei.android.ttshare.info.DLNAVideoInfo;
import com.huawei.android.ttshare.util.LogUtil;

import java.util.List;

/**
 * Static queries over the per-device video, audio and image tables. SQLite table names are
 * case-insensitive, so "video" here reaches the same table as "Video" in BrowseResultDao.
 */
public class DeviceMediaDao {

    /**
     * get all video list of media device via device id.
     * 
     * @param deviceId
     *            device id.
     * @return return all video list of media device via device id.
     */
    public static List getVideos(int deviceId) {
        // The full list is newest first by date_created, while the page methods order by _id
        // instead.
        final String sql = "select * from video where device_id=? order by date_created desc";
        final Cursor cursor = SqliteDao.query(sql, new String[] {
                String.valueOf(deviceId)
        });
        return DLNAVideoInfo.getVideos(cursor);
    }

    /**
     * get video list by page
     * 
     * @param deviceId
     * @param currentPage
     * @param countPerPage
     * @return
     */
    public static List getVideosPage(int deviceId, int currentPage, int countPerPage) {
        final StringBuilder sql = new StringBuilder();
        // Ordering by _id keeps rows fixed from one page request to the next, so pages neither
        // overlap nor skip rows.
        sql.append("select * from video where device_id=? order by _id asc");
        // SQLite reads "LIMIT a,b" as offset a, count b, so currentPage is a row offset, not a
        // page number. Example: currentPage 20 and countPerPage 10 return the 21st to 30th rows.
        sql.append(" LIMIT " + currentPage + "," + countPerPage);

        final Cursor cursor = SqliteDao.query(sql.toString(), new String[] {
                String.valueOf(deviceId)
        });
        return DLNAVideoInfo.getVideos(cursor);
    }

    /**
     * count the total video number in db
     * 
     * @param deviceId
     * @return
     */
    public static int countVideos(int deviceId) {
        int count = 0;
        final Cursor cursor = SqliteDao.query("select count(_id) from video where device_id=?",
                new String[] {
                        String.valueOf(deviceId)
                });

        if (cursor != null) {
            // A count query always yields exactly one row, so moveToFirst lands on it.
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        }

        return count;
    }

    /**
     * get audio list by page
     */
    public static List getAudiosPage(int deviceId, int currentPage, int countPerPage) {
        final StringBuilder sql = new StringBuilder();
        sql.append("select * from audio where device_id=? order by _id asc");
        // Same offset rule as getVideosPage.
        sql.append(" LIMIT " + currentPage + "," + countPerPage);

        final Cursor cursor = SqliteDao.query(sql.toString(), new String[] {
                String.valueOf(deviceId)
        });
        return DLNAAudioInfo.getAudios(cursor);
    }

    /**
     * get all audio list of media device via device id.
     * 
     * @param deviceId
     * @return
     */
    public static List getAudios(int deviceId) {
        final String sql = "select * from audio where device_id=? order by date_created desc";
        final Cursor cursor = SqliteDao.query(sql, new String[] {
                String.valueOf(deviceId)
        });
        return DLNAAudioInfo.getAudios(cursor);
    }

    /**
     * get image list by page
     */
    public static List getImagesPage(int deviceId, int currentPage, int countPerPage) {
        final StringBuilder sql = new StringBuilder();
        sql.append("select * from image where device_id=? order by _id asc");
        sql.append(" LIMIT " + currentPage + "," + countPerPage);

        final Cursor cursor = SqliteDao.query(sql.toString(), new String[] {
                String.valueOf(deviceId)
        });
        return DLNAImageInfo.getImages(cursor);
    }

    /**
     * count the total audio number in db
     * 
     * @param deviceId
     * @return
     */
    public static int countAudios(int deviceId) {
        int count = 0;
        final Cursor cursor = SqliteDao.query("select count(_id) from audio where device_id=?",
                new String[] {
                        String.valueOf(deviceId)
                });

        cursor.moveToFirst();
        count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /**
     * get all image list of media device via device id.
     */
    public static List getImages(int deviceId) {
        final String sql = "select * from image where device_id=? order by date_created desc";
        final Cursor cursor = SqliteDao.query(sql, new String[] {
                String.valueOf(deviceId)
        });
        return DLNAImageInfo.getImages(cursor);
    }

    /**
     * count the total image number in db
     * 
     * @param deviceId
     * @return the count, or -1 if the query failed
     */
    public static int countImages(final int deviceId) {
        // Returns 0 when the query gives no cursor and -1 when the query or read throws. Otherwise
        // it returns the count.
        int count = 0;

        final String sql = "select count(_id) from image where device_id=?";
        final String[] bindArgs = new String[] {
            String.valueOf(deviceId)
        };

        final Cursor cursor;
        try {
            cursor = SqliteDao.query(sql, bindArgs);

            if (cursor == null) {
                return count;
            }
            cursor.moveToFirst();
            count = cursor.getInt(0);
        } catch (Exception e) {
            count = -1;
            LogUtil.error("IShare.DB", e.toString());
            return count;
        }

        // a failure while closing keeps the count already read
        try {
            cursor.close();
        } catch (Exception e) {
            LogUtil.error("IShare.DB", e.toString());
        }

        return count;
    }
}
