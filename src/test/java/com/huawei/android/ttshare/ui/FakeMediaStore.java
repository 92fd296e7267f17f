/*
 * Stands in for the platform media store under Robolectric: install registers it under the media
 * authority so MediaStore URIs reach it, and onCreate builds three tables in an in-memory SQLite
 * database. Every call picks its table from the URI path. Query and insert first add any missing
 * columns named in the projection or the values, so callers may ask for or store columns the
 * create statement lacks. Tests fill it through add, which goes through insert like any other
 * client.
 */
package com.huawei.android.ttshare.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.HashSet;
import java.util.Set;

import org.robolectric.Robolectric;

/**
 * The platform media store for the screen tests: one in-memory table per media kind (images,
 * video, audio), which grows the columns a query asks for.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * In-memory database created in onCreate; its rows last as long as this provider object.
     */
    private SQLiteDatabase db;

    public static FakeMediaStore install() {
        // Robolectric creates the provider, calls onCreate and registers it for the media
        // authority, the authority that platform MediaStore URIs use.
        return Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String t : new String[] {"images", "video", "audio"}) {
            db.execSQL("create table " + t + "(_id integer primary key, _data text, _size integer, duration integer,"
                    + " date_added integer, title text, bucket_id text, bucket_display_name text, is_music integer)");
        }
        return true;
    }

    /**
     * Picks the table by path segment; any URI without /images/ or /video/ in its path falls to
     * audio. For example, the images content URI has a path containing /images/ and so maps to the
     * images table.
     */
    private static String table(Uri uri) {
        String path = uri.getPath();
        return path.contains("/images/") ? "images" : path.contains("/video/") ? "video" : "audio";
    }

    /**
     * Adds each requested column the table lacks, without a type, which SQLite allows. Names that
     * are not a single word, such as count(*), are skipped and left to the query itself; a null
     * list means all columns and needs nothing added.
     */
    private void ensureColumns(String table, String[] columns) {
        if (columns == null) {
            return;
        }
        Set<String> have = new HashSet<String>();
        Cursor c = db.rawQuery("pragma table_info(" + table + ")", null);
        while (c.moveToNext()) {
            have.add(c.getString(1));
        }
        c.close();
        for (String col : columns) {
            if (col.matches("\\w+") && !have.contains(col)) {
                db.execSQL("alter table " + table + " add column " + col);
                // Recorded so that a name repeated in the same list is not added twice.
                have.add(col);
            }
        }
    }

    /** Adds a media file; kind is "images", "video" or "audio". */
    public void add(String kind, int id, String path, String title, int durationMs) {
        // Besides the created columns, add also stores _display_name and artist, which insert adds
        // to the table on first use. The path must contain a slash: for /sdcard/Movies/trip.mp4
        // the display name is trip.mp4 and bucket_id is the string hash of /sdcard/Movies, so
        // files in one folder share a bucket.
        ContentValues v = new ContentValues();
        v.put("_id", id);
        v.put("_data", path);
        v.put("_size", 4096);
        v.put("duration", durationMs);
        // date_added follows the id, so sorting by date follows the ids the test gives.
        v.put("date_added", id);
        v.put("title", title);
        v.put("bucket_id", String.valueOf(path.substring(0, path.lastIndexOf('/')).hashCode()));
        v.put("is_music", 1);
        v.put("_display_name", path.substring(path.lastIndexOf('/') + 1));
        v.put("artist", "Artist");
        Uri base = "images".equals(kind) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : "video".equals(kind) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        insert(base, v);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        String t = table(uri);
        ensureColumns(t, projection);
        return db.query(t, projection, selection, args, null, null, sort);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String t = table(uri);
        ensureColumns(t, values.keySet().toArray(new String[0]));
        // The new row id is appended to the URI; SQLiteDatabase.insert returns -1 on failure,
        // which then ends up in the returned URI.
        return Uri.withAppendedPath(uri, String.valueOf(db.insert(t, null, values)));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Update and delete add no columns, so they work only on columns that already exist.
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

}
