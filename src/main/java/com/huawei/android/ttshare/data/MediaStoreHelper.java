/*
 * Reads and deletes rows in Android's MediaStore provider for external storage. It returns audio,
 * video and image lists filtered by path, date or bucket, groups images into albums by bucket,
 * deletes media rows by file path and thumbnail rows by media id, and looks up thumbnail file
 * paths. Each list query runs a ContentResolver query with one of three fixed projections and
 * passes the Cursor to DLNAAudioInfo, DLNAImageInfo or DLNAVideoInfo, which build the returned
 * list. The methods deleteMediaFiles, deleteThumbnails and getThumbnailPaths use an int type code
 * to choose the per-type method. The only shared state is the constant projection arrays, so calls
 * need no particular order.
 */
package com.huawei.android.ttshare.data;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;
import android.util.Log;

import com.huawei.android.ttshare.info.DLNAAudioInfo;
import com.huawei.android.ttshare.info.DLNAImageInfo;
import com.huawei.android.ttshare.info.DLNAVideoInfo;
import com.huawei.android.ttshare.ui.model.ImageFolderInfo;
import com.huawei.android.ttshare.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Local Media Store helper, Use the MediaStore provider <br>
 */
public final class MediaStoreHelper {

    /** log tag */
    private static final String LOG_TAG = "IShare.DB";

    /** Videos table columns */
    private static final String[] VIDEO_PROJECTION = new String[] {
            Video.Media._ID,
            Video.Media.TITLE,
            Video.Media.ARTIST,
            Video.Media.DURATION,
            Video.Media.BOOKMARK,
            Video.Media.DESCRIPTION,
            Video.Media.BUCKET_ID,
            Video.Media.DATE_TAKEN,
            Video.Media.MINI_THUMB_MAGIC,
            Video.Media.RESOLUTION,
            Video.Media.TAGS,
            Video.Media.CATEGORY,
            Video.Media.LANGUAGE,
            Video.Media.LATITUDE,
            Video.Media.DATA,
            Video.Media.DATE_ADDED,
            Video.Media.SIZE,
            Video.Media.DISPLAY_NAME,
            Video.Media.TITLE 
    };

    /** Audios table columns */
    private static final String[] AUDIO_PROJECTION = new String[] {
            Audio.Media._ID,
            Audio.Media.TITLE,
            Audio.Media.ARTIST_ID,
            Audio.Media.ARTIST,
            Audio.Media.DURATION,
            Audio.Media.COMPOSER,
            Audio.Media.ALBUM_ID,
            Audio.Media.YEAR,
            Audio.Media.TRACK,
            Audio.Media.BOOKMARK,
            Audio.Media.IS_RINGTONE,
            Audio.Media.IS_ALARM,
            Audio.Media.TITLE_KEY,
            Audio.Media.IS_PODCAST,
            Audio.Media.DATA,
            Audio.Media.DATE_ADDED,
            Audio.Media.ALBUM,
            Audio.Media.DISPLAY_NAME,
            Audio.Media.SIZE,
            Audio.Media.TITLE_KEY 
    };

    /** Image table columns */
    private static final String[] IMAGE_PROJECTION = new String[] {
            Images.ImageColumns._ID,
            Images.ImageColumns.TITLE,
            Images.ImageColumns.DESCRIPTION,
            Images.ImageColumns.BUCKET_ID,
            Images.ImageColumns.DATE_TAKEN,
            Images.ImageColumns.MINI_THUMB_MAGIC,
            Images.ImageColumns.LATITUDE,
            Images.ImageColumns.DATA,
            Images.ImageColumns.PICASA_ID,
            Images.ImageColumns.IS_PRIVATE,
            Images.ImageColumns.ORIENTATION,
            Images.ImageColumns.DATE_ADDED,
            Images.ImageColumns.SIZE,
            Images.ImageColumns.DISPLAY_NAME,
            Images.ImageColumns.BUCKET_DISPLAY_NAME 
    };

    /**
     * Select all audio info from Media Store <br>
     * selection references the MediaStore .
     * 
     * @param context
     *            context
     * @return List DLNAAudioInfo
     */
    public static List getAllAudios(final Context context) {
        // Both the context and its ContentResolver are checked, so callers get an empty,
        // modifiable ArrayList rather than null when no provider can be reached; every list query
        // below opens with the same guard.
        if (context == null || context.getContentResolver() == null) {
            return new ArrayList();
        }

        // MediaStore stores duration in milliseconds, so "duration >= 8000" leaves out tracks
        // shorter than eight seconds. The _data tests drop rows with no path or an empty path, and
        // the newest additions come first.
        final Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStoreHelper.AUDIO_PROJECTION, "_data is not null and _data <> '' and duration >= 8000", null,
                "date_added DESC");

        // This overload also receives the context, unlike the one used by getAudiosByFilePath and
        // getAudiosByPath.
        return DLNAAudioInfo.getAudios(cursor, context);
    }

    /**
     * Get Images by date <br>
     * 1 (today): added since the start of today <br>
     * 2 (yesterday): added between the start of yesterday and the start of
     * today <br>
     * 3: added before the start of yesterday <br>
     * 
     * @param dateType
     * @param bucketId
     *            bucket to restrict the result to; null or empty means all
     *            buckets
     * @return
     */
    public static List getImagesByDate(final Context context, final int dateType,
            final String bucketId) {
        if (context == null || context.getContentResolver() == null) {
            return new ArrayList();
        }
        // Start time in milliseconds, used for the cost figure that is logged after the list has
        // been built.
        final long startTime = new Date().getTime();

        // _size is in bytes, so images under 2048 bytes are excluded; getAllImages and
        // getOtherAlbums use the same threshold.
        String selection = "_data is not null and _data <> '' and _size >= 2048";
        String[] selectionArgs = null;

        // With no bucket id, the base selection is kept and the query spans every bucket; the
        // error log is the only other effect.
        if (bucketId == null || bucketId.isEmpty()) {
            LogUtil.error(LOG_TAG, "bucketId has a problem !");
        } else {
            // The bucket id is bound as an argument rather than pasted into the SQL, so its text
            // cannot alter the statement.
            selection = "_data is not null and _data <> '' and _size >= 2048 and bucket_id = ?";
            selectionArgs = new String[] {
                bucketId
            };
        }

        // A dateType other than 1, 2 or 3 adds no date condition, so the result covers all dates
        // within the bucket filter.
        if (dateType == 1) {
            // date_added is stored in seconds
            final Calendar calendar_todayBegin = Calendar.getInstance();
            calendar_todayBegin.set(Calendar.HOUR_OF_DAY, 0);
            calendar_todayBegin.set(Calendar.MINUTE, 0);
            calendar_todayBegin.set(Calendar.SECOND, 0);
            // The millisecond field keeps its current value, but dividing by 1000 truncates it: a
            // midnight of 1000000000123 ms gives 1000000000, the exact start second.
            final String todayStartTimeStr = String.valueOf(calendar_todayBegin.getTimeInMillis() / 1000);
            selection += " and date_added >= " + todayStartTimeStr;
        } else if (dateType == 2) {
            // date_added is stored in seconds
            final Calendar calendar_yesterdayBegin = Calendar.getInstance();
            // Calendar is lenient by default, so an hour of -24 rolls back a whole day. With
            // minute and second zeroed, this gives 00:00:00 of yesterday.
            calendar_yesterdayBegin.set(Calendar.HOUR_OF_DAY, -24);
            calendar_yesterdayBegin.set(Calendar.MINUTE, 0);
            calendar_yesterdayBegin.set(Calendar.SECOND, 0);
            final String yesterdayStartTimeStr = String.valueOf(calendar_yesterdayBegin.getTimeInMillis() / 1000);

            final Calendar calendar_todayBegin = Calendar.getInstance();
            calendar_todayBegin.set(Calendar.HOUR_OF_DAY, 0);
            calendar_todayBegin.set(Calendar.MINUTE, 0);
            calendar_todayBegin.set(Calendar.SECOND, 0);
            final String todayStartTimeStr = String.valueOf(calendar_todayBegin.getTimeInMillis() / 1000);
            // The range is half-open, so an image added exactly at today's first second counts as
            // today (type 1) and not as yesterday, and no image falls into both.
            selection += " and date_added >= " + yesterdayStartTimeStr + " and date_added < "
                    + todayStartTimeStr;
        } else if (dateType == 3) {
            // Yesterday's start is computed the same way as in the dateType 2 branch.
            final Calendar calendar_yesterdayBegin = Calendar.getInstance();
            calendar_yesterdayBegin.set(Calendar.HOUR_OF_DAY, -24);
            calendar_yesterdayBegin.set(Calendar.MINUTE, 0);
            calendar_yesterdayBegin.set(Calendar.SECOND, 0);
            final String yesterdayStartTimeStr = String.valueOf(calendar_yesterdayBegin.getTimeInMillis() / 1000);
            // The bound is strict, so types 2 and 3 do not overlap; together, types 1, 2 and 3
            // cover every non-null date_added.
            selection += " and date_added < " + yesterdayStartTimeStr;
        }

        // The date bounds are computed numbers concatenated into the selection, and only the
        // bucket id travels in selectionArgs, which stays null when no bucket was given.
        final Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStoreHelper.IMAGE_PROJECTION, selection, selectionArgs, "date_added DESC");

        final List images = DLNAImageInfo.getImages(cursor, context);
        final long endTime = new Date().getTime();
        // The figure is the elapsed milliseconds for the provider query and the list building
        // together.
        Log.i(LOG_TAG, "getImagesByDate cost: " + (endTime - startTime));
        return images;
    }

    /**
     * Get Images by FilePath <br>
     * Matches every image whose path contains the given text.
     * 
     * @param filePath
     * @return
     */
    public static List getImagesByPath(final Context context, final String filePath) {
        if (context == null || context.getContentResolver() == null) {
            return new ArrayList();
        }

        // LIKE with % on both sides matches the text anywhere in the path, so "DCIM" matches a
        // folder name or a file name that contains it. Any % or _ inside filePath also acts as a
        // wildcard.
        final String selection = "_data like ?";
        final Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStoreHelper.IMAGE_PROJECTION, selection, new String[] {
                    "%" + filePath + "%"
                }, "date_added DESC");

        return DLNAImageInfo.getImages(cursor, context);
    }

    /**
     * query the media store to delete the video file.
     */
    public static int deleteVideoFiles(final Context context, final String[] mediaPaths) {
        // 0.filter
        if (context == null || context.getContentResolver() == null) {
            // -1 marks a missing context or resolver. ContentResolver.delete returns a row count
            // of zero or more, so callers can tell the two outcomes apart.
            return -1;
        }

        // 1.construct selection, the paths are bound as arguments
        final StringBuffer whereClause = new StringBuffer();
        // One "?" is written per path, so the placeholder count equals mediaPaths.length and each
        // path binds to its own placeholder: three paths give "(?,?,?)".
        for (int i = 0; i < mediaPaths.length; i++) {
            if (i == 0) {
                whereClause.append("(");
            }

            whereClause.append("?");

            if (i != mediaPaths.length - 1) {
                whereClause.append(",");
            } else {
                whereClause.append(")");
            }
        }

        // 2.delete
        final int dele = context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.DATA + " IN" + whereClause.toString(), mediaPaths);

        // The result is the number of video rows removed by the selection "_data IN(?,?,?)" for
        // three paths; a path with no matching row adds nothing to the count.
        return dele;
    }

    /**
     * query the media store to delete the audio file.
     */
    public static int deleteAudioFiles(final Context context, final String[] mediaPaths) {
        // 0.filter
        if (context == null || context.getContentResolver() == null) {
            // This is the same -1 convention as deleteVideoFiles.
            return -1;
        }

        // 1.construct selection, the paths are bound as arguments
        final StringBuffer whereClause = new StringBuffer();
        // One placeholder is written per path, exactly as in deleteVideoFiles, here for the audio
        // table.
        for (int i = 0; i < mediaPaths.length; i++) {
            if (i == 0) {
                whereClause.append("(");
            }

            whereClause.append("?");

            if (i != mediaPaths.length - 1) {
                whereClause.append(",");
            } else {
                whereClause.append(")");
            }
        }

        // 2.delete
        final int dele = context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Media.DATA + " IN" + whereClause.toString(), mediaPaths);

        // The result is the number of audio rows whose _data equals one of the given paths.
        return dele;
    }

    /**
     * query the media store to delete the image file.
     */
    public static int deleteImageFiles(final Context context, final String[] mediaPaths) {
        // 0.filter
        if (context == null || context.getContentResolver() == null) {
            // This is the same -1 convention as the other two delete methods.
            return -1;
        }

        // 1.construct selection, the paths are bound as arguments
        final StringBuffer whereClause = new StringBuffer();
        // The placeholder list is built in the same way, so two paths give "_data IN(?,?)" on the
        // images table.
        for (int i = 0; i < mediaPaths.length; i++) {
            if (i == 0) {
                whereClause.append("(");
            }

            whereClause.append("?");

            if (i != mediaPaths.length - 1) {
                whereClause.append(",");
            } else {
                whereClause.append(")");
            }
        }

        // 2.delete
        final int dele = context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + " IN" + whereClause.toString(), mediaPaths);

        return dele;
    }

    /**
     * query the media store to delete the media info.
     * 
     * @param context
     * @param mediaPaths
     * @param mediatype
     *            1 audio, 2 video, 3 image
     * @return
     */
    public static int deleteMediaFiles(final Context context, final String[] mediaPaths,
            final int mediatype) {
        // Only the context is checked here; the per-type method checks the resolver and returns -1
        // itself.
        if (context == null) {
            return -1;
        }

        int deleteStatus = -1;

        // The codes here are 1 audio, 2 video and 3 image, which differ from
        // BrowseResultDao.getMediaType (2 video, 3 audio, 4 image), so values from that method do
        // not carry over to this one.
        switch (mediatype) {
            case 1:
                deleteStatus = MediaStoreHelper.deleteAudioFiles(context, mediaPaths);
                break;
            case 2:
                deleteStatus = MediaStoreHelper.deleteVideoFiles(context, mediaPaths);
                break;
            case 3:
                deleteStatus = MediaStoreHelper.deleteImageFiles(context, mediaPaths);
                break;
            // An unknown code leaves deleteStatus at -1 and deletes nothing.
            default:
                break;
        }

        return deleteStatus;
    }

    /**
     * delete videos thumbnails <br>
     * 
     * @param context
     * @param mediaIds
     * @return
     */
    public static int deleteVideoThumbnails(final Context context, final int[] mediaIds) {
        // 1.construct selection
        final StringBuffer selectionBuffer = new StringBuffer();

        // Each int id is wrapped in double quotes, so ids {5, 9} give the selection video_id
        // IN("5","9"). Since the ids are ints, only digits and minus signs enter the SQL text.
        for (int i = 0; i < mediaIds.length; i++) {
            if (i == 0) {
                selectionBuffer.append("(");
            }

            selectionBuffer.append("\"");
            final int mediaId = mediaIds[i];
            selectionBuffer.append(mediaId);
            selectionBuffer.append("\"");

            if (i != mediaIds.length - 1) {
                selectionBuffer.append(",");
            } else {
                selectionBuffer.append(")");
            }
        }

        // 2.delete
        final String selection = Video.Thumbnails.VIDEO_ID + " IN" + selectionBuffer.toString();
        // The context is used without a null check; deleteThumbnails screens out a null context
        // before it dispatches here.
        final int dele = context.getContentResolver().delete(Video.Thumbnails.EXTERNAL_CONTENT_URI, selection,
                null);

        return dele;
    }

    /**
     * delete image thumbnail based on media id <br>
     * 
     * @param context
     * @param mediaIds
     * @return
     */
    public static int deleteImageThumbnails(final Context context, final int[] mediaIds) {
        // 1.construct selection
        final StringBuffer selectionBuffer = new StringBuffer();

        // The list is built exactly as in deleteVideoThumbnails, here matched against image_id.
        for (int i = 0; i < mediaIds.length; i++) {
            if (i == 0) {
                selectionBuffer.append("(");
            }

            selectionBuffer.append("\"");
            final int mediaId = mediaIds[i];
            selectionBuffer.append(mediaId);
            selectionBuffer.append("\"");

            if (i != mediaIds.length - 1) {
                selectionBuffer.append(",");
            } else {
                selectionBuffer.append(")");
            }
        }

        // 2.delete
        final String selection = Images.Thumbnails.IMAGE_ID + " IN" + selectionBuffer.toString();
        // The result is the number of image thumbnail rows removed, which can exceed the number of
        // ids when one image has several thumbnail rows.
        final int dele = context.getContentResolver().delete(Images.Thumbnails.EXTERNAL_CONTENT_URI, selection,
                null);

        return dele;
    }

    /**
     * Delete the thumbnails of the selected media type and media id.<br>
     * 
     * @param context
     * @param mediaIds
     * @param mediaType
     *            2 video, 3 image
     */
    public static int deleteThumbnails(final Context context, final int[] mediaIds,
            final int mediaType) {
        // -1 is returned for a null context and for any unhandled type code.
        int deleteStatus = -1;

        if (context == null) {
            return deleteStatus;
        }

        // The codes 2 video and 3 image match deleteMediaFiles. Code 1 (audio) and any other value
        // fall to the default, because thumbnails are handled only for video and image.
        switch (mediaType) {
            case 2:
                deleteStatus = MediaStoreHelper.deleteVideoThumbnails(context, mediaIds);
                break;
            case 3:
                deleteStatus = MediaStoreHelper.deleteImageThumbnails(context, mediaIds);
                break;
            default:
                break;
        }

        return deleteStatus;
    }

    /**
     * Select the related thumbnail paths from the media store by mediaIds. <br>
     * selection references the MediaStore .
     * 
     * @param context
     * @param mediaIds
     *            all mediaIds of the selected media
     * @param mediaType
     *            media type: 2 video, 3 image
     * @return
     */
    public static String[] getThumbnailPaths(final Context context, final int[] mediaIds,
            final int mediaType) {
        // For an unknown type, the result stays null rather than becoming an empty array, so
        // callers must handle null.
        String[] result = null;
        switch (mediaType) {
            case 2:
                result = MediaStoreHelper.getVideoThumbnailPaths(context, mediaIds);
                break;
            case 3:
                result = MediaStoreHelper.getImageThumbnailPaths(context, mediaIds);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * get Video thumbnail path
     * 
     * @param mediaIds
     *            all mediaIds of the selected media
     */
    public static String[] getVideoThumbnailPaths(final Context context, final int[] mediaIds) {
        // 1.construct selection
        final StringBuffer selectionBuffer = new StringBuffer();
        // The id list is built in the same quoted form as deleteVideoThumbnails, for example
        // ("5","9").
        for (int i = 0; i < mediaIds.length; i++) {
            if (i == 0) {
                selectionBuffer.append("(");
            }

            selectionBuffer.append("\"");
            final int mediaId = mediaIds[i];
            selectionBuffer.append(mediaId);
            selectionBuffer.append("\"");

            if (i != mediaIds.length - 1) {
                selectionBuffer.append(",");
            } else {
                selectionBuffer.append(")");
            }
        }

        // 2.query
        final String[] thumbnailProjection = new String[] {
            Video.Thumbnails.DATA 
        };
        final String selection = Video.Thumbnails.VIDEO_ID + " IN" + selectionBuffer.toString();
        final Cursor cursor = context.getContentResolver().query(Video.Thumbnails.EXTERNAL_CONTENT_URI,
                thumbnailProjection, selection, null, null);

        // The array is sized from the cursor's row count, or 0 when the query returned null. Ids
        // with no thumbnail row add nothing, so the array can be shorter than mediaIds, and an id
        // with several thumbnail rows adds several entries.
        final String[] mediaThumbnails = new String[cursor != null ? cursor.getCount() : 0];
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Slots are filled by cursor position, so entry k holds the k-th returned row,
                    // not necessarily the thumbnail of mediaIds[k].
                    mediaThumbnails[cursor.getPosition()] = cursor.getString(cursor
                            .getColumnIndex(Video.Thumbnails.DATA));
                } while (cursor.moveToNext());
            }

            // The cursor is closed here, after every row has been copied into the array.
            cursor.close();
        }

        return mediaThumbnails;
    }

    /**
     * get image thumbnail path
     * 
     * @param mediaIds
     *            all mediaIds of the selected media
     */
    public static String[] getImageThumbnailPaths(final Context context, final int[] mediaIds) {
        // 1.construct selection
        final StringBuffer selectionBuffer = new StringBuffer();

        // The id list is built in the same quoted form, here for image_id.
        for (int i = 0; i < mediaIds.length; i++) {
            if (i == 0) {
                selectionBuffer.append("(");
            }

            selectionBuffer.append("\"");
            final int mediaId = mediaIds[i];
            selectionBuffer.append(mediaId);
            selectionBuffer.append("\"");

            if (i != mediaIds.length - 1) {
                selectionBuffer.append(",");
            } else {
                selectionBuffer.append(")");
            }
        }

        // 2.query
        final String[] thumbnailProjection = new String[] {
            Images.Thumbnails.DATA 
        };
        final String selection = Images.Thumbnails.IMAGE_ID + " IN" + selectionBuffer.toString();
        final Cursor cursor = context.getContentResolver().query(Images.Thumbnails.EXTERNAL_CONTENT_URI,
                thumbnailProjection, selection, null, null);

        // The array size follows the row count, exactly as in getVideoThumbnailPaths.
        final String[] mediaThumbnails = new String[cursor != null ? cursor.getCount() : 0];

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Entries are again placed by cursor position rather than by their index in
                // mediaIds.
                do {
                    mediaThumbnails[cursor.getPosition()] = cursor.getString(cursor
                            .getColumnIndex(Images.Thumbnails.DATA));
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return mediaThumbnails;
    }

    /**
     * get all image info for IShare <br>
     * 
     * @param context
     * @return List DLNAImageInfo
     */
    public static List getAllImages(final Context context) {
        if (context == null || context.getContentResolver() == null) {
            return new ArrayList();
        }

        // The path and size filter is the same as in getImagesByDate without a bucket or date
        // condition, with the newest images first.
        final Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStoreHelper.IMAGE_PROJECTION, "_data is not null and _data <> '' and _size >= 2048",
                null, "date_added DESC");
        return DLNAImageInfo.getImages(cursor, context);
    }

    /**
     * Group the images whose path does not contain the given path into albums
     * keyed by bucket id. <br>
     * 
     * @param context
     * @param noContainsPath
     *            path that the images of the result do not contain
     * @return Map of bucket id to ImageFolderInfo
     */
    public static Map getOtherAlbums(final Context context, final String noContainsPath) {
        // Keyed by bucket_id, with an ImageFolderInfo as each value. The map is empty when the context
        // or resolver is missing.
        final Map mapAlbums = new HashMap();
        if (context == null || context.getContentResolver() == null) {
            return mapAlbums;
        }
        // Only four columns are read, and the loop below accesses them by index in this order.
        final String[] projectionPhotos = {
                "_data",
                "bucket_id",
                "bucket_display_name",
                "_id" 
        }; // 查询的列

        // "not like" with % on both sides excludes every image whose path contains noContainsPath.
        // Ascending date order makes the first row seen for each bucket its oldest image.
        final Cursor cur = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projectionPhotos, "_data is not null and _data <> '' and _size >= 2048 and _data  not like ?",
                new String[] {
                    "%" + noContainsPath + "%"
                }, "date_added ASC");
        if (cur != null) {
            try {
                // When the cursor is empty, it lands after the last row, so the loop body never
                // runs and the map stays empty.
                cur.moveToFirst();
                String photoPath = null;
                String fileName = null;
                String folderName = null; // 文件夹名
                String id = null;
                cur.moveToFirst();

                while (cur.isAfterLast() == false) {
                    // Column indexes follow projectionPhotos: 0 _data, 1 bucket_id, 2
                    // bucket_display_name, 3 _id. The value held in fileName is therefore the
                    // bucket id, and it is used as the map key.
                    photoPath = cur.getString(0);
                    fileName = cur.getString(1);
                    folderName = cur.getString(2);
                    id = cur.getString(3);

                    // A bucket's first row creates its ImageFolderInfo from that row's path and
                    // id, and later rows only raise the count by one. Three images in one bucket
                    // give a single entry, created once and incremented twice; the put stores the
                    // same object again.
                    if (mapAlbums.containsKey(fileName)) {
                        final ImageFolderInfo thisAlbum = (ImageFolderInfo) mapAlbums.get(fileName);
                        thisAlbum.setCount(thisAlbum.getCount() + 1);
                        mapAlbums.put(fileName, thisAlbum);
                    } else {
                        mapAlbums.put(fileName, new ImageFolderInfo(1,
                                fileName, folderName, photoPath, id));
                    }
                    cur.moveToNext();
                }

                // The cursor is closed only after the whole loop has finished.
                cur.close();
            } catch (Exception e) {
                // After a failure while reading, the method logs it and returns the albums
                // gathered up to that point.
                LogUtil.error(LOG_TAG, "getOtherAlbumVOFromMediaStore EXCEPTION!!!");
            }
        }

        return mapAlbums;
    }

    /**
     * get all video info for IShare <br>
     * 
     * @param context
     * @return List DLNAVideoInfo
     */
    public static List getAllVideos(final Context context) {
        if (context == null || context.getContentResolver() == null) {
            return new ArrayList();
        }

        // "duration >= 0" also drops rows whose duration is NULL, because a comparison with NULL
        // matches nothing in SQL. Unlike the audio query, there is no minimum length.
        final Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStoreHelper.VIDEO_PROJECTION,
                "_data is not null and _data <> '' and duration >= 0", null, "date_added DESC");
        return DLNAVideoInfo.getVideos(cursor, context);
    }

    /**
     * Get DLNAImageInfo for IShare by FilePath <br>
     * Matches the image whose path equals the given path.
     * 
     * @param fileName
     * @return
     */
    public static List getImagesByFilePath(final Context context, final String fileName) {
        if (context == null || context.getContentResolver() == null) {
            return new ArrayList();
        }

        // This is an exact equality match, so only rows with that full path are returned. No sort
        // order is given, so the provider's default applies.
        final String selection = MediaStore.Images.Media.DATA + "=?";

        final Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStoreHelper.IMAGE_PROJECTION, selection, new String[] {
                    fileName
                }, null);

        return DLNAImageInfo.getImages(cursor, context);
    }

    /**
     * Get Videos for IShare by FilePath <br>
     * Matches the video whose path equals the given path.
     * 
     * @param filePath
     * @return
     */
    public static List getVideosByPath(final Context context, final String filePath) {
        if (context == null || context.getContentResolver() == null) {
            return new ArrayList();
        }

        // The path is matched exactly and bound as an argument, in the same way as
        // getImagesByFilePath does for images.
        String selection = MediaStore.Video.Media.DATA + "=?";

        final Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStoreHelper.VIDEO_PROJECTION, selection, new String[] {
                    filePath
                }, null);

        return DLNAVideoInfo.getVideos(cursor, context);
    }

    /**
     * Get Videos by folder path <br>
     * Matches every video whose path contains the given text, as getImagesByPath does for images.
     */
    public static List getVideosByFolder(final Context context, final String folderPath) {
        if (context == null || context.getContentResolver() == null) {
            return new ArrayList();
        }

        // "like" with % on both sides matches any video whose path contains folderPath, which
        // includes files in subfolders and names that merely contain the text.
        final Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStoreHelper.VIDEO_PROJECTION, MediaStore.Video.Media.DATA + " like ?", new String[] {
                    "%" + folderPath + "%"
                }, "date_added DESC");

        return DLNAVideoInfo.getVideos(cursor, context);
    }

    /**
     * Get Audio for IShare by FilePath <br>
     * Matches the audio whose path equals the given path.
     * 
     * @param filePath
     * @return
     */
    public static List getAudiosByFilePath(final Context context, final String filePath) {
        if (context == null || context.getContentResolver() == null) {
            return new ArrayList();
        }

        final String selection = MediaStore.Audio.Media.DATA + "=?";

        // The path is matched exactly and bound as an argument, so the result holds only rows
        // whose _data equals filePath.
        final Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStoreHelper.AUDIO_PROJECTION, selection, new String[] {
                    filePath
                }, null);

        // This overload does not receive the context, unlike getAllAudios.
        return DLNAAudioInfo.getAudios(cursor);
    }

    /**
     * Get Audios for IShare by FilePath <br>
     * Matches every audio whose path contains the given text.
     * 
     * @param filePath
     * @return
     */
    public static List getAudiosByPath(final Context context, final String filePath) {
        if (context == null || context.getContentResolver() == null) {
            return new ArrayList();
        }

        final String selection = MediaStore.Audio.Media.DATA + " like ?";

        // Results are sorted by TITLE_KEY, the MediaStore sort key for titles, instead of by
        // date_added as in the other path queries.
        final Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStoreHelper.AUDIO_PROJECTION, selection, new String[] {
                    "%" + filePath + "%"
                }, MediaStore.Audio.Media.TITLE_KEY);

        return DLNAAudioInfo.getAudios(cursor);
    }
}
