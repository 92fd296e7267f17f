/*
 * Stand-in: base of the set-top box's own content providers (media database, local storage, music favourites),
 * which belong to the box's apps and are not part of this program. Each table is one path of the provider's URI;
 * rows live in an SQLite database.
 */
package stubs.stbmedia;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public abstract class TableProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    /** The CREATE TABLE statements of this provider. */
    protected abstract String[] schema();

    protected SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    @Override
    public boolean onCreate() {
        final String[] schema = schema();
        Context context = getContext();
        helper = new SQLiteOpenHelper(context, getClass().getSimpleName() + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String sql : schema) {
                    db.execSQL(sql);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    protected static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db().query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db().insert(table(uri), null, values);
        return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int n = 0;
        for (ContentValues value : values) {
            if (insert(uri, value) != null) {
                n++;
            }
        }
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db().update(table(uri), values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db().delete(table(uri), selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
