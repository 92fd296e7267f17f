/*
 * Content provider over two SQLite databases: account.db holds LoginType, Product and Account, and
 * media.db holds MediaFolder plus one media table per account, created at runtime. A shared static
 * UriMatcher maps a URI whose last path segment is a registered table to code 0 (account tables)
 * or code 1 (media tables). getType turns a matched URI into its table name, and insert, query,
 * update and delete use the code to pick the database. An insert on an unregistered URI under this
 * authority creates a media table named by the last segment and registers it under code 1, so
 * later calls can reach it. onCreate opens both databases, resets online flags, drops existing
 * media tables of stored accounts, seeds products and the login type, and starts the cloud
 * service.
 */
package com.huawei.stb.cloud.Provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.stb.cloud.ProductAdapter.ProductType;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.CursorUtil;
import com.huawei.stb.cloud.util.DatabaseUtil;
import com.huawei.stb.cloud.util.ProviderUris;
import com.huawei.stb.cloud.util.StringUtils;

/**
 * This class is main cloud provider class for Cloud Service, it is the entry of Data Base for Cloud Service
 */
public class CloudProvider extends ContentProvider {

    /**
     * Debug Tag
     */
    private static final String TAG = "CloudProvider";
    /**
     * use UriMatcher to mapping URIs
     */
    public static final UriMatcher uriMatcher;

    /**
     * Authority of this provider
     */
    public static final String AUTHORITIES = "com.huawei.stb.cloud.provider.cloud";

    /**
     * Content
     */
    public static final String CONTENT = "content://";

    /**
     * INSTANCES
     */
    private static AccountDbHelper accountHelper;
    /**
     * The helpers and database handles are static, so they are shared by every provider instance
     * and by the static getters that SqliteDao uses; they stay null until onCreate runs.
     */
    private static MediaDbHelper mediaHelper;
    private static SQLiteDatabase mediaDatabase;
    public static SQLiteDatabase accountDatabase;

    static {
        // With NO_MATCH, match returns -1 for any URI not registered; insert takes -1 as a request
        // to create a media table.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // All three account tables share code 0; the actual table is taken later from the URI's
        // last segment by getType.
        uriMatcher.addURI(AUTHORITIES, "LoginType", 0);
        uriMatcher.addURI(AUTHORITIES, "Product", 0);
        uriMatcher.addURI(AUTHORITIES, "Account", 0);
        // Per-account media tables are added with code 1 at runtime by createMediaTable.
        uriMatcher.addURI(AUTHORITIES, "MediaFolder", 1);

    }

    /*
     * get Account Database of cloud
     */
    public static SQLiteDatabase getAccountDatabase() {
        // Returns the cached handle if there is one, otherwise opens a handle through the helper;
        // before onCreate has built the helper it returns null.
        if (null != accountDatabase) {
            return accountDatabase;
        } else if (null == accountHelper) {
            return null;
        } else {
            accountDatabase = accountHelper.getWritableDatabase();
        }
        return accountDatabase;
    }

    /*
     * get media Database of cloud
     */
    public static SQLiteDatabase getMediaDatabase() {
        // Opens a handle lazily, like getAccountDatabase; if the cached handle is no longer open,
        // the helper's onOpen hook is called before it is returned.
        if (null == mediaDatabase) {
            if (null == mediaHelper) {
                return null;
            }
            mediaDatabase = mediaHelper.getWritableDatabase();
        }
        if (false == mediaDatabase.isOpen()) {
            mediaHelper.onOpen(mediaDatabase);
        }
        return mediaDatabase;
    }

    /*
     * (non-Javadoc)
     * @see android.content.ContentProvider#onLowMemory()
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        CloudLog.debugTag(TAG, " onLowMemory !");
    }

    private void initialize() {

    }

    /*
     * (non-Javadoc)
     * @see android.content.ContentProvider#onCreate()
     */
    @Override
    public boolean onCreate() {
        CloudLog.infoTag(TAG, "provider onCreate version = 1");
        // The static helpers are built only once per process; version 1 means
        // AccountDbHelper.onCreate runs only when account.db does not exist yet.
        if (accountHelper == null) {
            accountHelper = new AccountDbHelper(this.getContext(), "account.db", null, 1);
            // getWritableDatabase is what triggers the helper's onCreate or onUpgrade.
            accountDatabase = accountHelper.getWritableDatabase();
        }

        CloudLog.debugTag(TAG, "current version is 2 : 1");
        if (mediaHelper == null) { // if helper is null get writable database
            mediaHelper = new MediaDbHelper(this.getContext(), "media.db", null, 1);
            mediaDatabase = mediaHelper.getWritableDatabase();
        }
        // Supplies this provider's context only when ApplicationContext has none yet, so a context
        // that is already set is kept.
        if (ApplicationContext.getContext() == null) {
        	ApplicationContext.setContext(this.getContext());
        }
        // The later steps call this provider's own query and insert, so they depend on both
        // databases having been opened above.
        cleanLoginState();
        initialize();
        removeStaleMediaTables();
        insertDefaultProducts();
        insertAutoLoginType();
        // Setting the package keeps the service intent inside this application's package.
        getContext().startService(new Intent("com.huawei.stb.cloud.ICloudService.CLOUD").setPackage(getContext().getPackageName()));
        return true;
    }

    /**
     * clean login state
     */
    public void cleanLoginState() {
        CloudLog.infoTag(TAG, "provider cleanLoginState");
        if (null != mediaDatabase) {
            // Every account row whose ONLINE equals 1 is set back to offline; ContentValues stores
            // the boolean false as 0.
            ContentValues values = new ContentValues();
            values.put("ONLINE", false);
            accountDatabase.update("Account", values, "ONLINE = ?",
                    new String[] { String.valueOf(1) });
        }
    }

    /*
     * delete media tables
     */
    private void removeStaleMediaTables() {
        CloudLog.infoTag(TAG, "provider addMediaDB");
        Cursor c = null;
        // Reads every Account row through this provider's own URI routing.
        c = query(ProviderUris.ACCOUNT_URI, null, null, null, null);
        if (null != c) {
            if (0 == c.getCount()) {
                c.close();
            } else {
                for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                    // The media table name is derived from the account NAME and from the product
                    // type that fromId returns for the PRODUCTTYPE id.
                    String mediaTableName = DatabaseUtil.buildMediaTableName(c.getString(c
                            .getColumnIndex("NAME")), ProductType.fromId(c.getInt(c
                            .getColumnIndex("PRODUCTTYPE"))).toString());
                    // Looks the name up in sqlite_master with a bound argument; an empty cursor
                    // means media.db has no such table.
                    Cursor product = mediaDatabase.rawQuery("SELECT * FROM sqlite_master WHERE" + " type='table'"
                            + " AND name=?", new String[] { mediaTableName });
                    if (null == product || 0 == product.getCount()) {
                        CloudLog.debugTag(TAG, "No table named : " + mediaTableName);
                        CursorUtil.closeCursor(product);
                    } else {
                        CloudLog.debugTag(TAG, "Deleted media tables " + mediaTableName);
                        mediaHelper.dropTable(mediaDatabase, mediaTableName);
                        // Clears all MediaFolder rows, not only this account's, each time a
                        // matching media table is found and dropped.
                        mediaDatabase.delete("MediaFolder", null, null);
                        if (null != product) {
                            product.close();
                        }
                    }
                }
                if (null != c) {
                    c.close();
                }
            }
        }
    }

    /*
     * insert auto login type
     */
    private void insertAutoLoginType() {
        Uri uri = ProviderUris.LOGIN_TYPE_URI;
        ContentValues valuesDefault = new ContentValues();
        // LoginType has no unique key and no existence check is made here, so each call adds
        // another TYPE 1 row.
        valuesDefault.put("TYPE", 1);
        valuesDefault.put("TYPEDESC", "auto login");
        insert(uri, valuesDefault);
    }

    /**
     * insert Default Products into databases
     */
    public void insertDefaultProducts() {
        // Products are seeded only when the account database has been opened.
        if (null != accountDatabase) {
            insertProduct(ProductType.HICLOUD);
            insertProduct(ProductType.TIANYI);
            insertProduct(ProductType.QQ);
        }
    }

    /*
     * insert product into database
     */
    private void insertProduct(ProductType type) {
        Uri uri = ProviderUris.PRODUCT_URI;
        // Inserts the product only when no row has this class name yet, so repeated starts do not
        // add duplicate products.
        Cursor cursor = query(uri, null, "PRODUCTCLASSNAME = ? ", new String[] { type.toString() }, null);
        if ((null == cursor) || (cursor.getCount() == 0)) {
            ContentValues values = new ContentValues();
            values.put("PRODUCTCLASSNAME", type.toString());
            values.put("PRODUCTID", type.getId());
            values.put("PRODUCTDESC", type.toString());
            byte[] data = new byte[10];
            values.put("PRODUCTICON", data);
            // insert returns null when SQLite reports -1 or when the URI selects no database.
            Uri result = insert(uri, values);
            if (null == result) {
                CloudLog.debugTag(TAG, "product insert failed !");
            }
        }
        // The lookup cursor is closed whether or not a row was inserted.
        CursorUtil.closeCursor(cursor);
    }

    /*
     * (non-Javadoc)
     * @see android.content.ContentProvider#insert(android.net.Uri, android.content.ContentValues)
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        CloudLog.infoTag(TAG, "provider insert");
        // For a null URI the method returns null before any lookup.
        if (null == uri) {
            return null;
        }
        // getType returns an empty string for an unregistered URI, which the default branch below
        // checks.
        String tableName = getType(uri);
        Uri resultUri = null;
        int nMatchUri = matchUri(uri);
        switch (nMatchUri) {
            case -1:
                // Only a URI under this authority, with media.db open, creates a table; the values
                // are ignored and the URI itself is returned instead of a row id. For example,
                // .../cloud/foo creates and registers a table named foo.
                if (uri.toString().startsWith(CONTENT + CloudProvider.AUTHORITIES + "/") && (null != mediaDatabase)) {
                    createMediaTable(uri.getLastPathSegment());
                    resultUri = uri;
                }
                break;
            default: // will insert value to table
                if (StringUtils.isEmpty(tableName) == false) {
                    // Values that contain a key named Table are rejected, and null is returned.
                    if (values.containsKey("Table")) {
                        return null;
                    }
                    switch (matchUri(uri)) {
                        case 0:
                            if (null != accountDatabase) {
                                // Account table names are used unquoted because only the three
                                // fixed names match code 0.
                                long ct = accountDatabase.insert(tableName, null, values);
                                if (-1 != ct) {
                                    // For example, row id 5 inserted through .../Account returns
                                    // .../Account/5.
                                    resultUri = ContentUris.withAppendedId(uri, ct);
                                }
                            }
                            break;
                        case 1:
                            if (null != mediaDatabase) {
                                // Media table names can come from arbitrary URI segments, so they
                                // are quoted as identifiers.
                                long ct = mediaDatabase.insert(quoteIdentifier(tableName), null, values);
                                if (-1 != ct) {
                                    resultUri = ContentUris.withAppendedId(uri, ct);
                                }
                            }
                            break;
                    }
                }
                break;
        }
        return resultUri;
    }

    /*
     * (non-Javadoc)
     * @see android.content.ContentProvider#query(android.net.Uri, java.lang.String[], java.lang.String, java.lang
     * .String[], java.lang.String)
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        CloudLog.infoTag(TAG, "provider query");
        Cursor result = null;
        String tableName = getType(uri);
        // An unmatched URI yields an empty table name, so query returns null before the switch.
        if (StringUtils.isEmpty(tableName)) {
            return null;
        }
        switch (matchUri(uri)) {
            case -1:
            case 1: // media database tables
                if (null != mediaDatabase) {
                    // Media tables are addressed by their quoted name; grouping and having are not
                    // supported.
                    result = mediaDatabase.query(quoteIdentifier(tableName), projection, selection, selectionArgs,
                            null, null, sortOrder);
                }
                break;
            case 0: // account database tables
                if (null != accountDatabase) {
                    result = accountDatabase.query(tableName, projection, selection, selectionArgs,
                            null, null, sortOrder);
                }
                break;
        }
        return result;
    }

    /*
     * (non-Javadoc)
     * @see android.content.ContentProvider#update(android.net.Uri, android.content.ContentValues, java.lang.String,
     * java.lang.String[])
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        CloudLog.infoTag(TAG, "provider update");
        // -1 means there was no matching table or no open database; otherwise the result is the
        // number of rows changed.
        int ret = -1;
        String tableName = getType(uri);
        if (StringUtils.isEmpty(tableName)) {
            CloudLog.infoTag(TAG, "tableName ==" + tableName);
            return ret;
        }
        switch (matchUri(uri)) {
            case 0:
                CloudLog.infoTag(TAG, "mAccInfoDb ==" + accountDatabase);
                if (null != accountDatabase) {
                    ret = accountDatabase.update(tableName, values, selection, selectionArgs);
                }
                break;
            case 1:
                if (null != mediaDatabase) {
                    ret = mediaDatabase.update(quoteIdentifier(tableName), values, selection, selectionArgs);
                }
                break;
        }
        return ret;
    }

    /*
     * (non-Javadoc)
     * @see android.content.ContentProvider#getType(android.net.Uri)
     */
    @Override
    public String getType(Uri uri) {
        // Returns a table name rather than a MIME type: the last URI segment for codes 0 and 1, an
        // empty string for unmatched URIs, and null only when there is no matcher.
        if (null == uriMatcher) {
            return null;
        }
        String table = "";
        int nMatchUri = matchUri(uri);
        switch (nMatchUri) {
            case -1:
                CloudLog.debugTag(TAG, "getType  UNKNOWNS_DB ");
                break;
            case 0:
            case 1:
                String[] path = uri.toString().split("/");
                if (null != path) {
                    CloudLog.debugTag(TAG, "null != path");
                    table = path[path.length - 1];
                }
                break;
        }
        return table;
    }

    /*
     * create media table
     */
    public void createMediaTable(String tableName) {
        if (null == tableName) {
            CloudLog.debugTag(TAG, "creatMediaTable has null pointer ! ");
        } else {
            CloudLog.debugTag(TAG, "creatMediaTable = " + tableName);
            // Any table with this name is dropped first, so a new media table always starts empty
            // and its earlier rows are lost.
            mediaDatabase.execSQL("DROP TABLE IF EXISTS " + quoteIdentifier(tableName));
            CloudLog.debugTag(TAG, "CloudProvider.sUriMatcher == " + CloudProvider.uriMatcher);
            if (null != uriMatcher) {
                mediaDatabase.execSQL(" DROP TABLE IF EXISTS " + quoteIdentifier(tableName));
                final String creatTablesSql = MediaDbHelper.buildCreateMediaTableSql(tableName);
                mediaDatabase.execSQL(creatTablesSql);
                CloudLog.debugTag(TAG, String.valueOf(creatTablesSql));
                // Registration takes the same lock as matchUri, so no lookup runs while addURI is
                // changing the matcher.
                synchronized (uriMatcher) {
                    uriMatcher.addURI(CloudProvider.AUTHORITIES, tableName, 1);
                }
                CloudLog.debugTag(TAG, " CloudProvider.sUriMatcher.addURI");
            }
        }
    }

    private static String quoteIdentifier(String name) {
        // Wraps the name in double quotes and doubles any quote inside it; for example, a"b
        // becomes "a""b".
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static int matchUri(Uri uri) {
        // Every URI lookup goes through this lock, because createMediaTable can add entries at
        // runtime.
        synchronized (uriMatcher) {
            return uriMatcher.match(uri);
        }
    }

    /**
     * Reset the versions of both databases
     */
    public void dropMediaTables() {
        // No tables are dropped here: it only writes version 1 into both databases, the same
        // version the helpers are built with, so the next open runs neither onCreate nor
        // onUpgrade.
        CloudLog.infoTag(TAG, "provider dropMediaTables");
        if (null != accountDatabase) {
            accountDatabase.setVersion(1);
        }

        if (null != mediaDatabase) {
            mediaDatabase.setVersion(1);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.content.ContentProvider#delete(android.net.Uri, java.lang.String, java.lang.String[])
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        CloudLog.infoTag(TAG, "provider delete" + selection + "--" + selectionArgs);
        int result_num = -1; // delete result
        // The bare authority URI with a trailing slash resets the database versions and reports 1
        // without deleting any rows.
        if (uri.toString().equals(CONTENT + CloudProvider.AUTHORITIES + "/")) {
            dropMediaTables();
            return 1;
        }
        String tableName = getType(uri);
        CloudLog.infoTag(TAG, "provider delete tableName" + tableName);
        // Unmatched URIs stop here with -1.
        if (StringUtils.isEmpty(tableName)) {
            return result_num;
        }
        int matcherResult = matchUri(uri);
        CloudLog.infoTag(TAG, "provider delete matchResult" + matcherResult);
        switch (matcherResult) {
            case -1:
                break;
            case 0: // delete from account table
                if (null != accountDatabase) {
                    result_num = accountDatabase.delete(tableName, selection, selectionArgs);
                }
                break;
            case 1: // delete from media table
                if (null != mediaDatabase) {
                    CloudLog.debugTag(TAG, "TableName " + tableName + " arg1 = " + selection + " arg2 = "
                            + selectionArgs);
                    // Returns the number of rows deleted from the quoted media table.
                    result_num = mediaDatabase.delete(quoteIdentifier(tableName), selection, selectionArgs);
                    CloudLog.debugTag(TAG, "Delete end !");
                }
                break;
        }

        return result_num;
    }
}
