/*
 * Serves three SQLite tables of one database as a content provider, choosing the table from the
 * first path segment of each uri. onCreate builds the DBHelper. query, insert, delete and update
 * each resolve their table through table(uri), which rejects anything else, then run on the
 * helper's database and notify observers of that uri. Any version change drops all three tables
 * and recreates them, so stored rows are lost on upgrade.
 */
package com.huawei.gallery.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

/**
 * Provider behind CloudGalleryConstants: one SQLite table per path (download, upload, cloudalbumcache).
 */
public class CloudGalleryProvider extends ContentProvider {
    private static final String DB_NAME = "cloudgallery.db";
    private static final int DB_VERSION = 1;
    private static final List<String> TABLES = Arrays.asList(CloudGalleryConstants.DownloadDBItem.TABLE,
            CloudGalleryConstants.UploadDBItem.TABLE, CloudGalleryConstants.CloudAlbumCacheDBItem.TABLE);

    private SQLiteOpenHelper mHelper;

    private static class DBHelper extends SQLiteOpenHelper {
        DBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE download (_id INTEGER PRIMARY KEY AUTOINCREMENT, itemName TEXT, itemSize TEXT,"
                    + " filePath TEXT, savePath TEXT, saveName TEXT, itemStatus INTEGER, downloadURL TEXT,"
                    + " downloadTime TEXT, accountName TEXT)");
            db.execSQL("CREATE TABLE upload (_id INTEGER PRIMARY KEY AUTOINCREMENT, itemName TEXT, uploadPath TEXT,"
                    + " filePath TEXT, itemSize INTEGER, itemStatus INTEGER, uploadTime TEXT, saveName TEXT,"
                    + " uploadLength INTEGER, rootfs TEXT, accountName TEXT)");
            db.execSQL("CREATE TABLE cloudalbumcache (_id INTEGER PRIMARY KEY AUTOINCREMENT, accountName TEXT,"
                    + " filePath TEXT, screennailPath TEXT, thumbnailCachePath TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // IF EXISTS lets the upgrade run even when one of the tables was never created.
            for (String table : TABLES) {
                db.execSQL("DROP TABLE IF EXISTS " + table);
            }
            onCreate(db);
        }
    }

    private static String table(Uri uri) {
        String table = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
        if (!TABLES.contains(table)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return table;
    }

    @Override
    public boolean onCreate() {
        mHelper = new DBHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = mHelper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null,
                sortOrder);
        // Registering the uri lets this cursor see the notifyChange calls that insert, delete and
        // update make on it.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd.huawei.gallery." + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mHelper.getWritableDatabase().insert(table(uri), null, values);
        // SQLite insert returns -1 on failure; then nothing is announced and the caller gets null.
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        // The new row id is appended to the table uri, e.g. row 7 of download gives
        // .../download/7.
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int n = mHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int n = mHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }
}
