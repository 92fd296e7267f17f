/*
 * Wraps ContentResolver queries and deletes with argument checks, debug logging and timing. A null
 * context or uri, or a thrown exception, becomes a logged null, zero or false result. The counting
 * and existence helpers build on query and close the cursors it hands back. A second group works
 * against the cloud provider. getTableName follows an account row to its product row to compose a
 * media table name. deleteCloudDevice logs the account out and then removes its media rows and its
 * account row.
 */
package com.huawei.iptv.stb.dlna.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.huawei.stb.cloud.aidl.impl.CloudServiceImplWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataBaseUtil {
    private static final String TAG = "DATADRIVER";

    /**
     * query method of content resolver
     * 
     * @param context
     *            context instance
     * @param uri
     *            Extra Data Uri
     * @param projection
     * @param selection
     * @param selectionArgs
     * @param sortOrder
     * @return The cursor point to the results
     */
    public static Cursor query(Context context, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        if (context == null) {
            Log.E(TAG, "class databaseutil function query : input-parameter context is null");
            return cursor;
        }
        if (uri == null) {
            Log.E(TAG, "class databaseutil function query : input-parameter uri is null");
            return cursor;
        }
        Log.D(TAG, "class databaseutil function query : uri: " + uri.toString());
        if (projection != null) {
            Log.D(TAG, "class databaseutil function query : projection: " + Arrays.asList(projection));
        }
        if (selection != null) {
            Log.D(TAG, "class databaseutil function query : selection: " + selection);
        }
        if (selectionArgs != null) {
            Log.D(TAG, "class databaseutil function query : selectionArgs: " + Arrays.asList(selectionArgs));
        }
        if (sortOrder != null) {
            Log.D(TAG, "class databaseutil function query : sortOrder:" + sortOrder);
        }
        // The returned cursor belongs to the caller, who must close it. Null comes back for a null
        // context or uri, or when the resolver throws; the exception is logged rather than passed
        // on.
        try {
            Performance p = new Performance("DataBaseUtil query");
            p.start();
            // If the resolver throws here, p.end() is skipped and cursor stays null.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
            p.end();
        } catch (SQLiteException e) {
            Log.E(TAG, "class databaseutil function query : SQliteException: " + e.getMessage());
        } catch (Exception e) {
            Log.E(TAG, "class databaseutil function query : exception: " + e.getLocalizedMessage());
        }
        return cursor;
    }

    /**
     * delete method of content resolver
     * 
     * @param context
     *            context instance
     * @param uri
     *            Extra Data Uri
     * @param selection
     * @param selectionArgs
     */
    public static void delete(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (context == null) {
            Log.E(TAG, "class databaseutil function query : input-parameter context is null");
            return;
        }
        if (uri == null) {
            Log.E(TAG, "class databaseutil function query : input-parameter uri is null");
            return;
        }
        Log.D(TAG, "class databaseutil function query : uri: " + uri.toString());
        if (selectionArgs != null) {
            Log.D(TAG, "class databaseutil function query : selectionArgs: " + Arrays.asList(selectionArgs));
        }
        try {
            Performance p = new Performance("DataBaseUtil delete");
            p.start();
            // The deleted-row count is discarded and failures are only logged, so callers cannot
            // tell whether anything was removed.
            context.getContentResolver().delete(uri, selection, selectionArgs);
            p.end();
        } catch (SQLiteException e) {
            Log.E(TAG, "class databaseutil function delete : SQliteException: " + e.getMessage());
        } catch (Exception e) {
            Log.E(TAG, "class databaseutil function delete : exception: " + e.getLocalizedMessage());
        }
    }

    /**
     * check exist of a certain resources
     * 
     * @param context
     *            context instance
     * @param uri
     *            extra data uri
     * @param deviceId
     *            the selection of resource
     * @return true if a certain resource exist
     */
    public static boolean hasAnyData(Context context, Uri uri, String deviceId) {
        // Returns true only when the query yields at least one row; a null context or uri, a
        // failed query or an exception all give false.
        boolean result = false;
        if (context == null) {
            Log.E(TAG, "class databaseutil function hasAnyData : input-parameter context is null");
        } else if (uri == null) {
            Log.E(TAG, "class databaseutil function hasAnyData : input-parameter uri is null");
        } else {
            Cursor cursor = null;
            String selection = null;
            String[] selectionArgs = null;
            // With an empty or null deviceId no filter is applied, so the check succeeds for any
            // row in the table.
            if (StringUtils.isNotEmpty(deviceId)) {
                selection = "device_id_hc = ?";
                selectionArgs = new String[] { deviceId };
            }

            // Projecting the constant 1 avoids reading real columns. The sort order appends LIMIT
            // 0,1 after _id, so a provider that places it in SQLite's ORDER BY clause returns at
            // most one row.
            cursor = query(context, uri, new String[] { "1" }, selection, selectionArgs, " _id limit 0,1 ");

            if (cursor == null) {
                Log.E(TAG, "class databaseutil function hasAnyData : query function return null");
            } else {
                try {
                    // moveToFirst is true exactly when the cursor holds a row. The cursor is
                    // closed on both the normal and the exception path.
                    result = cursor.moveToFirst();
                    cursor.close();
                } catch (Exception e) {
                    Log.E(TAG, "class databaseutil function hasAnyData : exception: "
                            + e.getLocalizedMessage());
                    cursor.close();
                }
                Log.D(TAG, "class databaseutil function hasAnyData : the count of cusor is " + result);
            }
        }
        return result;
    }

    /**
     * get number of resources
     * 
     * @param context
     * @param uri
     * @param projection
     * @param selection
     * @param selectionArgs
     * @param sortOrder
     * @return the number of matching records
     */
    public static int getRecordCount(Context context, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // Returns 0 for a null context or uri, a failed query or an exception, so these cases look
        // the same to callers as an empty result.
        int result = 0;
        if (context == null) {
            Log.E(TAG, "class databaseutil function getRecordCount : input-parameter context is null");
            return result;
        }
        if (uri == null) {
            Log.E(TAG, "class databaseutil function getRecordCount : input-parameter uri is null");
            return result;
        }

        List<String> projectionList = null;
        // A null or empty projection is replaced by the single constant column 1, so counting does
        // not load every column.
        if (projection != null && projection.length > 0) {
            projectionList = Arrays.asList(projection);
        }
        if (projectionList == null) {
            projectionList = new ArrayList<String>();
            projectionList.add("1");
        }
        String[] para = new String[projectionList.size()];
        projectionList.toArray(para);
        Cursor cursor = query(context, uri, para, selection, selectionArgs, sortOrder);
        if (cursor == null) {
            Log.E(TAG, "class databaseutil function getRecordCount : query function return null");
        } else {
            try {
                // The count comes from the cursor itself, so every matching row is fetched by the
                // provider before it is counted.
                result = cursor.getCount();
                cursor.close();
            } catch (Exception e) {
                Log.E(TAG, "class databaseutil function getRecordCount : exception: " + e.getLocalizedMessage());
                cursor.close();
            }
            Log.D(TAG, "class databaseutil function getRecordCount : the count of cusor is " + result);
        }
        return result;
    }

    /**
     * True only when the DLNA service table has at least one row whose is_active equals "1"; the
     * cursor is closed whenever one was returned.
     */
    @Deprecated
    public static boolean hasDMSDevice(Context context) {
        boolean result = false;

        if (context == null) {
            return result;
        }
        Cursor cursor = query(context, Constant.URI.DLNA_SERVICE_URI, null, "is_active = ?",
                new String[] { "1" }, null);
        if (cursor == null) {
            Log.D(TAG, "no DMS Device");
        } else if (cursor.getCount() == 0) {
            Log.D(TAG, "no DMS Device");
            cursor.close();
        } else {
            cursor.close();
            result = true;
        }
        return result;
    }

    @Deprecated
    public static boolean hasExternalStorage(Context context) {
        boolean result = false;
        if (context == null) {
            return result;
        }

        // Same test as hasDMSDevice, but against the local device table.
        Cursor cursor = query(context, Constant.URI.LOCAL_DEVICE_URI, null, "is_active = ?",
                new String[] { "1" }, null);

        if (cursor == null) {
            Log.D(TAG, "cusor is null");
        } else if (cursor.getCount() == 0) {
            Log.D(TAG, "no storage Device");
            cursor.close();
        } else {
            cursor.close();
            result = true;
        }
        return result;
    }

    @Deprecated
    public static boolean hasAnyDevice(Context context) {
        boolean result = false;
        // The || short-circuits, so the DMS query runs only when no active storage row was found.
        result = hasExternalStorage(context) || hasDMSDevice(context);
        return result;
    }

    /**
     * accountName must not be null. Example: " a.b@c " trims to "a.b@c", and each @ and . becomes
     * _, giving "MediaInfo_ACCOUNTa_b_c_PRODUCT" followed by productNameDesc unchanged.
     */
    public static String getMediaTableName(String accountName, String productNameDesc) {
        StringBuilder name = new StringBuilder();
        name.append("MediaInfo_ACCOUNT").append(accountName.trim().replace('@', '_').replace('.', '_'));
        name.append("_PRODUCT").append(productNameDesc);
        return name.toString();
    }

    /**
     * Query the product database to find out which the product is
     * 
     * @param context
     *            the context of application
     * @param productid
     * @return cursor of product
     */
    public static Cursor getProductCursor(Context context, int productid) {
        // Calls the resolver directly rather than going through query, so exceptions reach the
        // caller. An empty result is closed and turned into null, and a non-empty cursor is left
        // open for the caller to close.
        Cursor cursor = context.getContentResolver().query(Constant.CloudProvider.PRODUCTURI, null,
                "PRODUCTID = ?", new String[] { String.valueOf(productid) }, null);
        if (cursor == null) {
            Log.D(TAG, "There is no such product with type of : " + productid);
        } else if (cursor.getCount() == 0) {
            cursor.close();
            cursor = null;
        }
        return cursor;
    }

    /**
     * Query the user database to find out which the user is.
     * 
     * @param context
     * @param userid
     *            the user id of the user
     * @return name of the table including products
     */
    public static String getTableName(Context context, String userid) {
        // Returns null for an empty userid, a missing account row or a missing product row.
        String tablename = null;
        if (userid == null || userid.equals("")) {
            Log.D(TAG, "getMediaTableName get accountId = 0");
            return tablename;
        }
        // Only the first matching account row is used. Its NAME and PRODUCTTYPE are read and its
        // cursor is closed before the product lookup starts.
        Cursor cursor = context.getContentResolver().query(Constant.CloudProvider.ACCOUNTURI, null,
                " ACCOUNTID = ? ", new String[] { userid }, null);
        if (cursor == null) {
            Log.D(TAG, "There is no such user with userid of : " + userid);
        } else if (cursor.moveToFirst()) {
            String userName = cursor.getString(cursor.getColumnIndex("NAME"));
            int productid = cursor.getInt(cursor.getColumnIndex("PRODUCTTYPE"));
            cursor.close();
            Cursor productcursor = getProductCursor(context, productid);
            if (productcursor == null) {
                return tablename;
            }
            if (productcursor.moveToFirst()) {
                String productnamedesc = productcursor.getString(productcursor
                        .getColumnIndex("PRODUCTDESC"));
                productcursor.close();
                tablename = getMediaTableName(userName, productnamedesc);
            }
        } else {
            cursor.close();
        }
        return tablename;
    }

    /**
     * delete the cloud device and all medias on this kind of device
     * 
     * @param context
     * @param userid
     */
    public static void deleteCloudDevice(Context context, String userid) {
        if (userid == null || userid.equals("")) {
            Log.D(TAG, "deleteCloudDevice get no accountId ");
            return;
        }
        ContentResolver resolver = context.getContentResolver();

        // The account name and product type are read first because the logout call below needs
        // them.
        Cursor accountCursor = resolver.query(Constant.CloudProvider.ACCOUNTURI, null,
                " ACCOUNTID = ? ", new String[] { userid }, null);

        int prodoutType = 0;
        String accountName = null;
        if (accountCursor == null) {
            Log.D(TAG, "There is no such user with userid of : " + userid);
            return;
        } else if (accountCursor.getCount() == 0) {
            Log.D(TAG, "There is no such user with userid of : " + userid);
            accountCursor.close();
            return;
        }

        if (accountCursor.moveToFirst()) {
            accountName = accountCursor.getString(accountCursor.getColumnIndex("NAME"));
            prodoutType = accountCursor
                    .getInt(accountCursor.getColumnIndex("PRODUCTTYPE"));
        }
        if (accountCursor != null) {
            accountCursor.close();
            accountCursor = null;
        }

        CloudServiceImplWrapper.getSingleton().logout(accountName, prodoutType);

        // getTableName queries the account row again, so it must run before the account row is
        // deleted below. If the order were reversed, it would return null and the media rows would
        // remain.
        String mediaTableName = getTableName(context, userid);
        if (mediaTableName != null) {
            // Each media table is addressed as a path segment under the cloud provider's URI, and
            // the null selection asks for all of its rows.
            Uri mediaUri = Uri.parse("content://com.huawei.stb.cloud.provider.cloud/"
                    + mediaTableName);

            int i = resolver.delete(mediaUri, null, null);
            Log.D(TAG, "Deleted media table colums =" + i);
        }
        int account = resolver.delete(Constant.CloudProvider.ACCOUNTURI, " ACCOUNTID = ? ",
                new String[] { userid });
        if (account == -1) {
            Log.D(TAG, "There is no such user with userid of : " + userid);
        }
    }

    /**
     * tablename is used as a column name in the account table; that column is set to false on rows
     * whose ACCOUNTID equals userid. Nothing is written for an empty or null userid.
     */
    public static void updateCloudAccountState(Context context, String tablename, String userid) {
        if (userid == null || userid.equals("")) {
            Log.D(TAG, "update CloudDevice get no accountId ");
            return;
        }
        ContentValues values = new ContentValues();
        values.put(tablename, false);

        context.getContentResolver().update(Constant.CloudProvider.ACCOUNTURI, values,
                " ACCOUNTID = ? ", new String[] { userid });
    }

    /**
     * Reads the int in the column named tableName from the first row whose ACCOUNTID equals
     * userid. Returns 0 for an empty userid, a null cursor or no matching row.
     */
    public static int queryCloudAccountState(Context context, String tableName, String userid) {
        int hasNew = 0;
        if (userid == null || userid.equals("")) {
            Log.D(TAG, "query CloudDevice get no accountId ");
            return hasNew;
        }
        if (userid == null || userid.equals("")) {
            return hasNew;
        }
        Cursor accountCursor = context.getContentResolver().query(Constant.CloudProvider.ACCOUNTURI, null,
                " ACCOUNTID = ? ", new String[] { userid }, null);

        if (accountCursor != null) {
            if (accountCursor.getCount() == 0) {

                accountCursor.close();
            } else {
                if (accountCursor.moveToFirst()) {
                    hasNew = accountCursor.getInt(accountCursor.getColumnIndex(tableName));
                    accountCursor.close();
                }
            }
        }

        return hasNew;
    }

    /**
     * Sets HASNEW to false on share-friend rows. The selection binds userName to ACCOUNTID and the
     * hasNew argument to FRIENDACCOUNTNAME. An empty or null userName writes nothing.
     */
    public static void updateFriendAccountState(Context context, String hasNew, String userName) {
        if (userName == null || userName.equals("")) {
            Log.D(TAG, "update CloudDevice get no accountId ");
            return;
        }
        ContentValues values = new ContentValues();
        values.put("HASNEW", false);

        context.getContentResolver().update(
                Constant.CloudProvider.SHAREFRIENDURI,
                values,
                " ACCOUNTID = ? AND FRIENDACCOUNTNAME = ?", new String[] { userName, hasNew });
    }
}
