/*
 * Lists camera photos from the MediaStore images table as ImageEntity objects. The two-argument
 * method runs the four-argument one twice, with the internal and then the external DCIM pattern,
 * and joins the results internal first. Each run puts a path filter before any caller filter and
 * queries the external content URI, newest _id first. It then copies each row into an entity and
 * closes the cursor.
 */
package com.huawei.hicloud.photosharesdk3.database;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;

import com.huawei.hicloud.photosharesdk.helper.Util.SDPath;
import com.huawei.hicloud.photosharesdk3.database.dao.ImageEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MediaImageDatabaseHelper
{
    private MediaImageDatabaseHelper()
    {
    }

    public static List getCameraEntities(final Context context, String selection, String[] selectionArgs)
    {
        // Copying into a new ArrayList keeps the next addAll working even when the first call
        // returns the immutable empty list.
        List entities = new ArrayList(getCameraEntities(context, selection, selectionArgs, SDPath.getInternal() + "/DCIM/%"));
        entities.addAll(getCameraEntities(context, selection, selectionArgs, SDPath.getExternal() + "/DCIM/%"));
        return entities;
    }

    /**
     * The last parameter is a LIKE pattern on the file path; the trailing "/%" also matches DCIM
     * subfolders. Example: selection "_size > ?" with args {"1000"} becomes "_data like ? and
     * _size > ?" with args {pattern, "1000"}. The pattern goes first so it lines up with the first
     * placeholder.
     */
    public static List getCameraEntities(final Context context, String selection, String[] selectionArgs, String CAMERA_IMAGE_BUCKET_NAME)
    {
        String selectionString =
            Media.DATA + " " + "like ?";
        if (selection != null && selection.length() > 0)
        {
            selectionString += " and " + selection;
        }
        String[] newSelectionArgs;
        String[] selectionString1 = new String[] {CAMERA_IMAGE_BUCKET_NAME};
        if (selectionArgs != null && selectionArgs.length > 0)
        {
            newSelectionArgs = new String[selectionArgs.length + selectionString1.length];
            System.arraycopy(selectionString1, 0, newSelectionArgs, 0, selectionString1.length);
            System.arraycopy(selectionArgs,
                0,
                newSelectionArgs,
                selectionString1.length,
                selectionArgs.length);
        }
        else
        {
            newSelectionArgs = selectionString1;
        }

        String orderBy = Media._ID + " DESC";
        return getAllEntities(context, selectionString, newSelectionArgs, orderBy);
    }

    private static List getAllEntities(Context context, String selection, String[] selectionArgs, String orderBy)
    {
        Cursor cursor = null;
        if (null == context)
        {
            throw new NullPointerException("context is null");
        }
        ContentResolver cr = context.getContentResolver();
        // A null projection returns all columns, which cursorToEntityList needs because it reads
        // seven of them by name.
        cursor = cr.query(Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, orderBy);
        return cursorToEntityList(cursor);
    }

    /**
     * Returns an immutable empty list for a null cursor, otherwise one entity per row in cursor
     * order. getColumnIndexOrThrow throws IllegalArgumentException if a column is absent.
     */
    private static List cursorToEntityList(Cursor cursor)
    {
        if (null == cursor)
        {
            return Collections.emptyList();
        }
        List entities = new ArrayList(cursor.getCount());
        if (cursor.moveToFirst())
        {
            ImageEntity entity;
            do
            {
                entity = new ImageEntity();
                int imageIdIndex = cursor.getColumnIndexOrThrow(Media._ID);
                int dataIndex = cursor.getColumnIndexOrThrow(Media.DATA);
                int sizeIndex = cursor.getColumnIndexOrThrow(Media.SIZE);
                int displayNameIndex = cursor.getColumnIndexOrThrow(Media.DISPLAY_NAME);
                // DATE_TAKEN is in milliseconds while DATE_MODIFIED is in seconds, so an entity's
                // two dates use different units.
                int dateIndex = cursor.getColumnIndexOrThrow(Media.DATE_TAKEN);
                int dateModifiedIndex = cursor.getColumnIndexOrThrow(Media.DATE_MODIFIED);
                int bucketDisplayNameIndex = cursor.getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME);
                entity.setImageId(cursor.getLong(imageIdIndex));
                entity.setImagePath(cursor.getString(dataIndex));
                entity.setImageSize(cursor.getLong(sizeIndex));
                entity.setImageDisplayname(cursor.getString(displayNameIndex));
                entity.setImageDate(cursor.getLong(dateIndex));
                entity.setImageModifiedDate(cursor.getLong(dateModifiedIndex));
                entity.setImageBucketDisplayName(cursor.getString(bucketDisplayNameIndex));
                entities.add(entity);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return entities;
    }
}
