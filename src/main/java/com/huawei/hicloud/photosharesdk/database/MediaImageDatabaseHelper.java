/*
 * Reads image records from the Android MediaStore and keeps those whose file path lies below a
 * DCIM directory on the internal or external storage root given by Util.SDPath. getCameraEntities
 * builds a LIKE selection, joins it with the caller's extra condition and arguments, and runs one
 * query per root. cursorToEntityList turns each cursor into ImageEntity objects, drops zero-size
 * images and closes the cursor. Each query's results come newest _ID first, and the internal list
 * is followed by the external one.
 */
package com.huawei.hicloud.photosharesdk.database;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;

import com.huawei.hicloud.photosharesdk.database.dao.ImageEntity;
import com.huawei.hicloud.photosharesdk.helper.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Media table
 * <p/>
 */
public class MediaImageDatabaseHelper {

    /**
     * Holds only static methods, so it has no instances.
     */
    private MediaImageDatabaseHelper() {
    }

    /**
     * Query data to entity list
     *
     * @param cursor
     * @return
     */
    private static List cursorToEntityList(Cursor cursor) {
        List entityList;
        if (cursor == null) {
            // A null cursor, which ContentResolver.query may return, yields an empty list rather
            // than an exception.
            return new ArrayList();
        } else {
            // Sized to the row count, which is an upper bound because zero-size rows are dropped.
            entityList = new ArrayList(cursor.getCount());
        }
        if (cursor.moveToFirst()) {
            do {
                ImageEntity imageEntity;
                imageEntity = new ImageEntity();
                // getColumnIndexOrThrow throws IllegalArgumentException for a missing column; the
                // query requests all columns, so each of these is present.
                int idColumn = cursor.getColumnIndexOrThrow(Media._ID);
                int dataColumn = cursor.getColumnIndexOrThrow(Media.DATA);
                int sizeColumn = cursor.getColumnIndexOrThrow(Media.SIZE);
                int displayNameColumn = cursor.getColumnIndexOrThrow(Media.DISPLAY_NAME);
                int datetakenColumn = cursor.getColumnIndexOrThrow(Media.DATE_TAKEN);
                int dateModifiedColumn = cursor.getColumnIndexOrThrow(Media.DATE_MODIFIED);
                int bucketDisplayName = cursor.getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME);

                imageEntity.imageId = cursor.getLong(idColumn);
                imageEntity.imagePath = cursor.getString(dataColumn);
                imageEntity.imageSize = cursor.getLong(sizeColumn);
                imageEntity.imageDisplayName = cursor.getString(displayNameColumn);
                imageEntity.imageDate = cursor.getLong(datetakenColumn);
                imageEntity.imageModifyDate = cursor.getLong(dateModifiedColumn);
                imageEntity.imageBucketDisplayName = cursor.getString(bucketDisplayName);

                // skip empty image files
                if (imageEntity.imageSize != 0) {
                    entityList.add(imageEntity);
                }
            } while (cursor.moveToNext());
        }

        // The cursor is closed here, so callers must not use it afterwards.
        cursor.close();
        return entityList;
    }

    /**
     * Get all photo information
     *
     * @param context
     * @return
     */
    private static List getAllEntities(Context context, String where, String[] selectionArgs, String orderBy) {
        if (context == null) {
            // A null context fails here with a clear message instead of failing deeper in the
            // call.
            throw new NullPointerException("context is null");
        }

        ContentResolver resolver = context.getContentResolver();
        // A null projection returns every column, which the column lookups in cursorToEntityList
        // need.
        return cursorToEntityList(resolver.query(Images.Media.EXTERNAL_CONTENT_URI, null, where, selectionArgs, orderBy));
    }


    /**
     * Get all of photos in the Camera directory
     *
     * @param context
     * @return
     * @throws NullPointerException
     */
    public static List getCameraEntities(Context context, String where, String[] selectionArgs) {
        // Runs the same filter with the patterns "<internal root>/DCIM/%" and "<external
        // root>/DCIM/%"; % matches any remaining text, so files in any subfolder of DCIM qualify.
        // The second list is appended, not merged by order.
        List allEntities = getCameraEntities(context, where, selectionArgs,
                Util.SDPath.getInternal() + "/DCIM/%");

        List moreEntities = getCameraEntities(context, where, selectionArgs,
                Util.SDPath.getExternal() + "/DCIM/%");
        allEntities.addAll(moreEntities);
        return allEntities;
    }

    public static List getCameraEntities(Context context, String where, String[] selectionArgs, String allCameraPath) {
        // The path filter always comes first, so its ? is bound to allCameraPath.
        String selection = new StringBuilder().append(Media.DATA).append(" like ?").toString();
        if (where != null && where.length() > 0) {
            // where is appended without parentheses, so a condition containing "or" must bring its
            // own parentheses to stay inside the path filter.
            selection = new StringBuilder().append(selection).append(" and ").append(where).toString();
        }

        String[] cameraArgs = new String[]{
                allCameraPath
        };
        String[] selectArgs;


        // Arguments follow placeholder order, e.g. selectionArgs {"1000"} becomes {allCameraPath,
        // "1000"}; when none are given, only the path is bound.
        if (selectionArgs != null && selectionArgs.length > 0) {
            selectArgs = new String[cameraArgs.length + selectionArgs.length];
            System.arraycopy(cameraArgs, 0, selectArgs, 0, cameraArgs.length);
            System.arraycopy(selectionArgs, 0, selectArgs, cameraArgs.length, selectionArgs.length);
        } else {
            selectArgs = cameraArgs;
        }
        return getAllEntities(context, selection, selectArgs, Media._ID + " DESC");
    }
}
