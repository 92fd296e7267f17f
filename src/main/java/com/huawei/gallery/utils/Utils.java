/*
 * Finds the bucket id of a media uri: a file uri is hashed from its folder path, any other uri is
 * queried for its BUCKET_ID column, and -1 means no answer.
 */
package com.huawei.gallery.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Media store helpers of the gallery.
 */
public class Utils {
    /** Bucket (folder) id of the media at uri, or -1. */
    public static long getBucketIdFromUri(ContentResolver cr, Uri uri) {
        if (uri == null) {
            return -1;
        }
        if ("file".equals(uri.getScheme())) {
            String parent = new java.io.File(uri.getPath()).getParent();
            return parent == null ? -1 : parent.toLowerCase().hashCode();
        }
        Cursor c = null;
        try {
            c = cr.query(uri, new String[] { MediaStore.Images.ImageColumns.BUCKET_ID }, null, null, null);
            if (c != null && c.moveToFirst()) {
                return c.getLong(0);
            }
        } catch (RuntimeException e) {
            // not a media uri
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // Reached on an empty cursor or a query that threw.
        return -1;
    }
}
