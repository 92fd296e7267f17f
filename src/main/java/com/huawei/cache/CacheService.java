package com.huawei.cache;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.HashSet;
import java.util.Set;

/**
 * Cache of the device's local images as the media store lists them: the image list the live
 * wallpaper draws from, the buckets (albums) it holds, and the ids whose thumbnails could not be
 * built. A scan of a new file marks it dirty; an eject drops what is held.
 */
public final class CacheService {
    public static final String BASE_CONTENT_STRING_IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/";

    /** Bucket ids of the albums in the current image list. */
    public static final IdCache sAlbumCache = new IdCache();
    /** Bucket ids of albums whose thumbnails have been built. */
    public static final IdCache sMetaAlbumCache = new IdCache();
    /** Image ids whose thumbnails failed and are not tried again. */
    public static final IdCache sSkipThumbnailIds = new IdCache();

    private static ImageList sImageList;

    private CacheService() {
    }

    /** A set of ids kept in memory. */
    public static final class IdCache {
        private final Set<Long> ids = new HashSet<Long>();

        synchronized boolean contains(long id) {
            return ids.contains(id);
        }

        synchronized void put(long id) {
            ids.add(id);
        }

        /** Drops the ids (the storage they came from went away). */
        public synchronized void close() {
            ids.clear();
        }

        public void flush() {
            close();
        }
    }

    public static boolean isPresentInCache(long bucketId) {
        return sAlbumCache.contains(bucketId);
    }

    /** The next getImageList reads the media store again. */
    public static synchronized void markDirty() {
        sImageList = null;
        sAlbumCache.close();
    }

    public static synchronized ImageList getImageList(Context context) {
        if (sImageList != null) {
            return sImageList;
        }
        ImageList list = new ImageList();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_TAKEN,
                            MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.BUCKET_ID },
                    null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        } catch (RuntimeException e) {
            cursor = null;
        }
        if (cursor == null) {
            return list;
        }
        try {
            int count = cursor.getCount();
            if (count > 0) {
                list.ids = new long[count];
                list.timestamp = new long[count];
                list.orientation = new int[count];
                list.thumbids = new long[count];
                int i = 0;
                while (cursor.moveToNext()) {
                    list.ids[i] = cursor.getLong(0);
                    list.timestamp[i] = cursor.getLong(1);
                    list.orientation[i] = cursor.getInt(2);
                    // Media store thumbnails are looked up by the id of their image.
                    list.thumbids[i] = list.ids[i];
                    sAlbumCache.put(cursor.getLong(3));
                    i++;
                }
            }
        } finally {
            cursor.close();
        }
        sImageList = list;
        return list;
    }

    /** Asks the media store for the mini thumbnail of every listed image not built before. */
    public static void buildThumbnails(Context context) {
        ImageList list = getImageList(context);
        if (list.ids == null) {
            return;
        }
        for (int i = 0; i < list.ids.length; i++) {
            long id = list.ids[i];
            if (sSkipThumbnailIds.contains(id)) {
                continue;
            }
            new CancelThumbnailThread(false, context, id).start();
            if (MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), id,
                    MediaStore.Images.Thumbnails.MINI_KIND, null) == null) {
                sSkipThumbnailIds.put(id);
            }
        }
    }
}
