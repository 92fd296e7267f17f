/*
 * Reads image albums and items from the media store's external images table into MediaFeed and
 * MediaSet. loadMediaSets adds one MediaSet per bucket id not yet in the feed; loadItemsForSet
 * adds the rows of one bucket whose position lies in an inclusive range; refresh only reruns
 * loadMediaSets. createMediaItemFromUri builds a single item from a file or content uri. Query
 * failures thrown as RuntimeException are swallowed, leaving the feed unchanged or returning null.
 */
package com.huawei.gallery.datasource;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.huawei.gallery.struct.DiskCache;
import com.huawei.gallery.struct.MediaItem;
import com.huawei.gallery.struct.MediaSet;
import com.huawei.gallery.thread.MediaFeed;

import java.io.File;
import java.util.ArrayList;

/**
 * Pictures and videos of this device, read from the media store, one album per folder.
 */
public class LocalDataSource implements DataSource {
    /** Bucket id of the album that stands for the cloud. */
    public static final long CLOUD_BUCKET_ID = "cloud".hashCode();

    /**
     * getThumbnailCache returns only the image cache; the video cache is reached through the
     * static field.
     */
    public static final DiskCache sThumbnailCache = new DiskCache(
            new File(Environment.getExternalStorageDirectory(), "DCIM/.thumbnails/gallery-image"));
    public static final DiskCache sThumbnailCacheVideo = new DiskCache(
            new File(Environment.getExternalStorageDirectory(), "DCIM/.thumbnails/gallery-video"));

    private final Context mContext;

    public LocalDataSource(Context context) {
        mContext = context;
    }

    /** The item for a content or file uri, or null when the media store does not know it. */
    public static MediaItem createMediaItemFromUri(Context context, Uri uri, int mediaType) {
        if (uri == null) {
            return null;
        }
        MediaItem item = new MediaItem();
        // File uris are checked on disk without the media store, so mId and mMimeType stay unset.
        if ("file".equals(uri.getScheme())) {
            File f = new File(uri.getPath());
            // A missing path or a directory gives null.
            if (!f.isFile()) {
                return null;
            }
            item.mFilePath = f.getAbsolutePath();
            item.mCaption = f.getName();
            item.mContentUri = uri.toString();
            item.mSize = String.valueOf(f.length());
            return item;
        }
        ContentResolver cr = context.getContentResolver();
        Cursor c = null;
        try {
            // Column order here fixes the indexes 0 to 4 read below.
            c = cr.query(uri, new String[] { MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.SIZE }, null, null, null);
            // A null cursor or no matching row gives null.
            if (c == null || !c.moveToFirst()) {
                return null;
            }
            item.mId = c.getLong(0);
            item.mFilePath = c.getString(1);
            item.mCaption = c.getString(2);
            item.mMimeType = c.getString(3);
            item.mSize = c.getString(4);
            item.mContentUri = uri.toString();
            return item;
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public void loadMediaSets(MediaFeed feed) {
        Cursor c = null;
        try {
            c = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
                    null, null, null);
            // The query returns one row per image, so a bucket id repeats; the getMediaSet check
            // adds each bucket once.
            while (c != null && c.moveToNext()) {
                long id = c.getLong(0);
                if (feed.getMediaSet(id) == null) {
                    MediaSet set = new MediaSet();
                    set.mId = id;
                    set.mName = c.getString(1);
                    set.mHasImages = true;
                    set.generateTitle(false);
                    feed.addMediaSet(set);
                }
            }
        } catch (RuntimeException e) {
            // no media store
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public void loadItemsForSet(MediaFeed feed, MediaSet set, int rangeStart, int rangeEnd) {
        Cursor c = null;
        try {
            c = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE },
                    MediaStore.Images.Media.BUCKET_ID + "=?", new String[] { String.valueOf(set.mId) }, null);
            int i = 0;
            while (c != null && c.moveToNext()) {
                // Both ends are inclusive: rangeStart 0 and rangeEnd 9 add the first ten rows; the
                // loop still reads the rows after rangeEnd.
                if (i >= rangeStart && i <= rangeEnd) {
                    MediaItem item = new MediaItem();
                    item.mId = c.getLong(0);
                    item.mFilePath = c.getString(1);
                    item.mCaption = c.getString(2);
                    item.mMimeType = c.getString(3);
                    // Built from the row id, so each item gets a content uri even when DATA is
                    // null.
                    item.mContentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            String.valueOf(item.mId)).toString();
                    set.addItem(item);
                }
                i++;
            }
        } catch (RuntimeException e) {
            // no media store
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public boolean performOperation(int operation, ArrayList mediaBuckets, Object data) {
        // No operation is carried out; false for every input.
        return false;
    }

    public DiskCache getThumbnailCache() {
        return sThumbnailCache;
    }

    public String[] getDatabaseUris() {
        return new String[] { MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() };
    }

    public void refresh(MediaFeed feed, String[] databaseUris) {
        // databaseUris is ignored, and buckets already in the feed are kept, so a bucket that
        // disappeared from the media store stays listed.
        loadMediaSets(feed);
    }

    public void shutdown() {
    }
}
