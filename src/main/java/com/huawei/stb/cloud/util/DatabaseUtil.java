/*
 * Wraps the cloud app's content provider and its media SQLite database in static helpers for
 * account rows, per-account media tables and media folder rows. Most methods resolve an account id
 * to its media table through getMediaTableName, which reads the account's NAME and PRODUCTTYPE,
 * looks up the product's PRODUCTDESC and joins them with buildMediaTableName. The table name then
 * becomes a content URI, or is quoted into raw SQL. An account id of 0 means "none" throughout:
 * lookups return 0 or null on a miss, and replaceOrInsertAccount relies on that 0 to choose
 * between insert and update. Login-time media lists are built by getMediaAtLogin, which fills one
 * list through getMediaInfoListFromCursor and getFolderMediaInfoList; both close a non-empty
 * cursor they are given.
 */
package com.huawei.stb.cloud.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.huawei.stb.cloud.Account.CloudAccountInfo;
import com.huawei.stb.cloud.ProductAdapter.ProductType;
import com.huawei.stb.cloud.Provider.CloudProvider;
import com.huawei.stb.cloud.aidl.FolderInfo;
import com.huawei.stb.cloud.aidl.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public class DatabaseUtil {

    public static SQLiteDatabase database = null;

    /**
     * Removes an account, found by name and product type, together with its media folder rows.
     * Returns 1 when an argument is empty or no account matches. Returns 0 when the account delete
     * returns anything but -1, so a zero-row delete also gives 0. Returns -1 only if the resolver
     * reports -1. Only the first matching row's ACCOUNTID is used.
     */
    public static int deleteAccount(Context context, String accountName, int cloudType) {
        int result = 1;
        if(cloudType == 0 || StringUtils.isEmpty(accountName)){
            CloudLog.debugTag("DatabaseUtil", "deleteAccount get no account ");
            return result;
        }
        ContentResolver resolver = context.getContentResolver();
        Cursor accountCursor = resolver.query(ProviderUris.ACCOUNT_URI, new String[]{"ACCOUNTID"}, " NAME = ? AND PRODUCTTYPE = ? ", new String[] { accountName, String.valueOf(cloudType) }, null);
        if (accountCursor == null) {
            CloudLog.errorTag("DatabaseUtil", "No such account to delete !");
            result = 1;
        } else if(accountCursor.getCount() == 0){
            accountCursor.close();
            CloudLog.errorTag("DatabaseUtil", "No such account to delete !");
            result = 1;
        }else if(accountCursor.moveToFirst()) {
            int id = accountCursor.getInt(accountCursor.getColumnIndex("ACCOUNTID"));
            // Folder rows that reference the id are deleted first, then the account row itself;
            // this method does not touch the account's media table.
            resolver.delete(ProviderUris.MEDIA_FOLDER_URI, " ACCOUNTID = ? ", new String[] { String.valueOf(id) });
            result = resolver.delete(ProviderUris.ACCOUNT_URI, " ACCOUNTID = ? ", new String[] {String.valueOf(id) });
            if(result != -1){
                result = 0;
                CloudLog.debugTag("DatabaseUtil", "Delete user with name of : " + accountName);
            }
            CursorUtil.closeCursor(accountCursor);
        }else{
            accountCursor.close();
            CloudLog.errorTag("DatabaseUtil", "No such account to delete !");
            result = 1;
        }
        return result;
    }

    /**
     * Reads one integer column from the account row with the given id. Returns 0 for an empty id,
     * a null or empty cursor, or a failed moveToFirst, so callers cannot tell a stored 0 from a
     * missing row. The column argument must name a column of the account table.
     */
    public static int getAccountIntColumn(Context context, String column, String accountId){
        int value = 0;
        if(StringUtils.isEmpty(accountId)){
            CloudLog.debugTag("DatabaseUtil", "query CloudDevice get no accountId ");
            return value;
        }
        Cursor cursor = context.getContentResolver().query(ProviderUris.ACCOUNT_URI, null, " ACCOUNTID = ? ",  new String[]{accountId}, null);
        if(cursor == null){
            return value;
        }
        if(cursor.getCount() == 0){
            cursor.close();
            return value;
        }
        value = 0;
        if(cursor.moveToFirst()){
            value = cursor.getInt(cursor.getColumnIndex(column));
        }
        cursor.close();
        return value;
    }

    /**
     * Looks up ACCOUNTID by name and product type, using the context held by ContextHolder.
     * Returns 0 when the name is empty, the resolver or product is null, the query fails or no row
     * matches; replaceOrInsertAccount reads that 0 as "not stored yet". When several rows match,
     * the first one wins.
     */
    public static int getAccountIdByName(ProductType productType, String accountName){
        int accountId = 0;
        if(StringUtils.isEmpty(accountName)){
            CloudLog.debugTag("DatabaseUtil", "queryAccountInDB with null name !");
            return accountId;
        }
        ContentResolver resolver = ContextHolder.getInstance().getContext().getContentResolver();
        if(resolver == null){
            CloudLog.debugTag("DatabaseUtil", "NULL  getAccountIDInDB 3-1");
            return accountId;
        }
        if (productType == null) {
            CloudLog.debugTag("DatabaseUtil", "NULL getAccountIDInDB 3-2");
            return accountId;
        }
        Cursor accountCursor = resolver.query(ProviderUris.ACCOUNT_URI, null, " NAME = ? AND PRODUCTTYPE = ? ", new String[]{accountName, String.valueOf(productType.getType())}, null);
        if (accountCursor == null) {
            CloudLog.debugTag("DatabaseUtil", "There is no such user with username of : " + accountName);
            return accountId;
        }
        CloudLog.debugTag("DatabaseUtil", "There is unique account with username of :" + accountName);
        if(accountCursor.moveToFirst()){
            accountId =  accountCursor.getInt(accountCursor.getColumnIndex("ACCOUNTID"));
            CloudLog.debugTag("DatabaseUtil", "There is unique account with accountId of :" + accountId);
        }
        accountCursor.close();
        return accountId;
    }

    /**
     * Writes the local file path of either the thumbnail or the full media into the row matching
     * the media's name and folder. The table is resolved from info.getAccountId(). Returns -1 when
     * info is null, the table cannot be resolved or no row matches; otherwise returns the
     * resolver's count of updated rows.
     */
    public static int updateMediaUrlLocal(MediaInfo info, boolean isThumb)
    {
        if (null == info) {
            CloudLog.debugTag("DatabaseUtil", "updateUrlLocalInDB null");
            return -1;
        }
        CloudLog.debugTag("DatabaseUtil", "info.getMediaThumbUrl()==" +  info.getMediaThumbUrl());
        int cloudType = info.getAccountId();
        String mediaTableName = getMediaTableName(ContextHolder.getInstance().getContext(), cloudType);
        if (StringUtils.isEmpty(mediaTableName)) {
            CloudLog.debugTag("DatabaseUtil", "updateUrlLocalInDB null");
            return -1;
        }
        // The URI is the provider authority followed by the table name, the same form that
        // getMediaUri builds.
        Uri tableUri = Uri.parse("content://com.huawei.stb.cloud.provider.cloud/" + mediaTableName);
        ContentResolver resolver = ContextHolder.getInstance().getContext().getContentResolver();
        Cursor cursor = resolver.query(tableUri, null, "MEDIANAME = ? AND FOLDERNAME = ?", new String[] { info.getMediaName(), info.getFolderName() }, null);
        // A missing row returns -1 here and never reaches the update, whose count would be 0.
        if (!isValidCursor(cursor)) {
            CloudLog.debugTag("DatabaseUtil", "updateUrlLocalInDB isEmptyCursor");
            if(cursor != null){
                cursor.close();
            }
            return -1;
        }
        cursor.close();
        ContentValues values = new ContentValues();
        // Each call writes only one of the two local-path columns, chosen by isThumb, so the other
        // column keeps its stored value.
        if (isThumb) {
            values.put("MEDIATHUMBURLLOCAL", info.getMediaThumbUrlLocal());
        } else {
            values.put("MEDIAURLLOCAL", info.getMediaUrlLocal());
        }
        int result = resolver.update(tableUri, values, "MEDIANAME = ? AND FOLDERNAME = ?",new String[] { info.getMediaName(), info.getFolderName() });
        CloudLog.debugTag("DatabaseUtil", "updateUrlLocalInDB result is = " + result);
        return result;
    }

    /**
     * Builds the column map that replaceOrInsertAccount inserts. LOGINTYPE and PRODUCTTYPE are
     * left out entirely when their enum is null, rather than written as null, and each enum is
     * stored as its getType() integer. ONLINE is put as a Boolean, while queries elsewhere match
     * it against the string "1".
     */
    public static ContentValues toContentValues(CloudAccountInfo accountInfo)
    {
        ContentValues values = new ContentValues();
        values.put("NAME", accountInfo.getName());
        values.put("ENCRYPTPASSWORD", accountInfo.getEncryptPassword());
        if (null != accountInfo.getLoginType()) {
            values.put("LOGINTYPE", Integer.valueOf(accountInfo.getLoginType().getType()));
        }
        if (null != accountInfo.getProductType()) {
            values.put("PRODUCTTYPE", Integer.valueOf(accountInfo.getProductType().getType()));
        }
        values.put("NICKNAME", accountInfo.getNickName());
        values.put("ONLINE", Boolean.valueOf(accountInfo.isOnline()));
        values.put("STRTOKEN", accountInfo.getToken());
        return values;
    }

    /**
     * Returns one raw cursor over MEDIATHUMBURLLOCAL, MEDIAURLLOCAL, ACCOUNTID and MEDIAURL from
     * the media tables of the online accounts, newest MEDIAMODIFYTIME first. Returns null when no
     * account is online or the media database is unavailable. This method does not close the
     * returned cursor, so the caller must close it.
     */
    public static Cursor queryOnlineAccountMedia(Context context) {
        Cursor mCursor = null;
        Cursor cursor = context.getContentResolver().query(ProviderUris.ACCOUNT_URI, new String[]{"ACCOUNTID"}, "ONLINE = ?", new String[] { String.valueOf(1) }, null);
        if (cursor != null){
            // Table names are collected into a ten-slot array, indexed by the account row's
            // position.
            String tableName[] = new String[10];
            int count = 0;
            int i = 0;
            if(cursor.moveToFirst()){
                count = cursor.getCount();
                while(i < count){
                    int id = cursor.getInt(cursor.getColumnIndex("ACCOUNTID"));
                    String mediaTable = getMediaTableName(ContextHolder.getInstance().getContext(), id);
                    if(StringUtils.isEmpty(mediaTable)){
                        CloudLog.errorTag("DatabaseUtil", "No such account !");
                    }else{
                        tableName[i] = mediaTable;
                        CloudLog.debugTag("DatabaseUtil", "table " + i + "--" + tableName[i]);
                        cursor.moveToNext();
                    }
                    i++;
                }
            }
            // count is the number of online account rows. When there are none, null is returned
            // before the media database is touched.
            if(count <= 0){
                cursor.close();
                return mCursor;
            }
            SQLiteDatabase mediaDb = CloudProvider.getMediaDatabase();
            if(mediaDb == null){
                CloudLog.errorTag("DatabaseUtil", "getMediaFoldByAccountId mediaDB == null");
                cursor.close();
                return mCursor;
            }
            // Example with two online tables T1 and T2: the text becomes select
            // MEDIATHUMBURLLOCAL,MEDIAURLLOCAL,ACCOUNTID,MEDIAURL from "T1" ,"T2" order by
            // MEDIAMODIFYTIME desc. Each table name comes from account data and is concatenated
            // into raw SQL, so each one goes through quoteIdentifier.
            StringBuffer query = new StringBuffer();
            query.append("select "
                    + "MEDIATHUMBURLLOCAL,MEDIAURLLOCAL" + "," + "ACCOUNTID" + "," + "MEDIAURL"
                    + " from ");
            for(i = 0; i < count; i++){
                if(i != count -1){
                    query.append(quoteIdentifier(tableName[i]) + " ,");
                }else{
                    query.append(quoteIdentifier(tableName[i]));
                }
            }
            query.append(" order by MEDIAMODIFYTIME desc");

            if (mediaDb != null) {
                mCursor = mediaDb.rawQuery(query.toString(), null);
            }
            // Only the account cursor is closed here; the media cursor is returned open.
            CursorUtil.closeCursor(cursor);
        }
        return mCursor;
    }

    /**
     * Builds a content URI under the cloud provider authority whose last path segment is the table
     * name.
     */
    public static Uri getMediaUri(String tableName) {
        return Uri.parse("content://com.huawei.stb.cloud.provider.cloud/" + tableName);
    }

    /**
     * Maps an account id to its media table name with two provider queries. The account row gives
     * NAME and PRODUCTTYPE; the product row whose PRODUCTID equals that type gives PRODUCTDESC;
     * buildMediaTableName joins the two. Returns null for a null context, an id of 0, or a missing
     * account or product row. Any other id, negatives included, is queried.
     */
    public static String getMediaTableName(Context context, int accountId){
        String tableName = null;
        CloudLog.debugTag("DatabaseUtil", "getMediaTableName  " + accountId);
        if(context == null){
            CloudLog.debugTag("DatabaseUtil", "getMediaTableName get null context");
            return tableName;
        }
        if(accountId == 0){
            CloudLog.debugTag("DatabaseUtil", "getMediaTableName get accountId = 0");
            return tableName;
        }
        CloudLog.debugTag("DatabaseUtil", "getMediaTableName by accountId ! ");
        ContentResolver contentResolver;
        contentResolver = context.getContentResolver();
        Cursor accountCursor = contentResolver.query(ProviderUris.ACCOUNT_URI, null, " ACCOUNTID = ? ", new String[] { String.valueOf(accountId) }, null);
        if(accountCursor == null){
            CloudLog.debugTag("DatabaseUtil", "There is no such user with userid of : " + accountId);
            return tableName;
        }
        if(accountCursor.getCount() == 0){
            CloudLog.debugTag("DatabaseUtil", "There is no such user with userid of : " + accountId);
            accountCursor.close();
            return tableName;
        }
        if(accountCursor.moveToFirst()){
            String name = accountCursor.getString(accountCursor.getColumnIndex("NAME"));
            int productId = accountCursor.getInt(accountCursor.getColumnIndex("PRODUCTTYPE"));
            // The account cursor is closed as soon as its two values are read, so it is not held
            // open during the product query.
            accountCursor.close();
            Cursor productCursor = contentResolver.query(ProviderUris.PRODUCT_URI, null, "PRODUCTID = ?", new String[] { String.valueOf(productId) }, null);
            if(productCursor == null){
                CloudLog.debugTag("DatabaseUtil", "There is no such product with type of : " + productId);
                return tableName;
            }
            if(productCursor.getCount() == 0){
                CloudLog.debugTag("DatabaseUtil", "There is no such product with type of : " + productId);
                accountCursor.close();
                productCursor.close();
                return tableName;
            }
            if(productCursor.moveToFirst()){
                String desc = productCursor.getString(productCursor.getColumnIndex("PRODUCTDESC"));
                CloudLog.debugTag("DatabaseUtil",  String.valueOf(productCursor.getCount()));
                productCursor.close();
                return buildMediaTableName(name, desc);
            }
            productCursor.close();
        }
        if(accountCursor != null){
            accountCursor.close();
        }
        return tableName;
    }

    public static String buildMediaTableName(String accountName, String desc) {
        String accountMark = accountName.trim().replace('@', '_').replace('.', '_');
        return "MediaInfo_ACCOUNT" + accountMark + "_PRODUCT" + desc;
    }

    /**
     * Quotes a name as an SQL identifier by wrapping it in double quotes and doubling every
     * embedded double quote, so ab"c becomes "ab""c". Returns null for null input.
     */
    private static String quoteIdentifier(String name) {
        if (name == null) {
            return null;
        }
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
    /**
     * Returns the distinct non-empty FOLDERNAME values of an account's media table, read with a
     * raw query on CloudProvider's media database. Returns null when the id is 0, when the
     * database or table cannot be obtained, or when the table has no rows. When a table name is
     * supplied, the getMediaTableName lookup is skipped; getMediaAtLogin passes the name it has
     * already resolved.
     */
    public static List getMediaFolderNames(int accountId, String tableName) {
        List nameList = null;
        CloudLog.debugTag("DatabaseUtil", "getMediaFoldByAccountId");
        if (accountId == 0) {
            CloudLog.debugTag("DatabaseUtil", "getMediaFolderNames get accountId = 0");
            return nameList;
        }
        SQLiteDatabase mediaDb = CloudProvider.getMediaDatabase();
        if (mediaDb == null) {
            CloudLog.errorTag("DatabaseUtil", "getMediaFoldByAccountId mediaDB == null");
            return nameList;
        }
        if(StringUtils.isEmpty(tableName)){
            tableName = getMediaTableName(ContextHolder.getInstance().getContext(), accountId);
        }
        if (StringUtils.isEmpty(tableName)) {
            CloudLog.errorTag("DatabaseUtil", "No such account !");
            return nameList;
        }
        // The table name is quoted because it is derived from account data and concatenated into
        // raw SQL.
        Cursor nameCursor =  mediaDb.rawQuery("SELECT DISTINCT FOLDERNAME FROM " + quoteIdentifier(tableName), null);
        if (nameCursor == null) {
            CloudLog.debugTag("DatabaseUtil", "getMediaFolderNames media table query failed !");
            return nameList;
        }
        if (nameCursor.getCount() == 0) {
            CloudLog.debugTag("DatabaseUtil", "getMediaFolderNames media table query failed !");
            nameCursor.close();
            return nameList;
        }
        // Null or empty FOLDERNAME values are dropped, so a table whose rows all lack a folder
        // yields an empty list rather than null.
        List<String> mediaFolderName = new ArrayList<String>();
        if (nameCursor.moveToFirst()){
            while (!nameCursor.isAfterLast()){
                String name = nameCursor.getString(nameCursor.getColumnIndex("FOLDERNAME"));
                if(!StringUtils.isEmpty(name)){
                    mediaFolderName.add(name);
                }
                nameCursor.moveToNext();
            }
            nameCursor.close();
            mediaDb.close();
            nameList = mediaFolderName;
        }else{
            mediaDb.close();
            nameCursor.close();
            return nameList;
        }
        return nameList;
    }

    /**
     * Builds the login media list for one account from rows whose FRIENDACCOUNTNAME is "0", newest
     * first. With isUpgrade, every row is returned in full. Otherwise the newest 20 rows are
     * taken, and then each folder adds up to five of its oldest rows through
     * getFolderMediaInfoList. Returns null when the id is not positive, the table cannot be
     * resolved, or the query yields nothing.
     */
    public static List getMediaAtLogin(int accountId, boolean isUpgrade) {
        List mediaList = null;
        if(accountId <= 0){
            CloudLog.warnTag("DatabaseUtil", "getMediaAtLogin  AccountInfo = null");
            return mediaList;
        }
        CloudLog.debugTag("DatabaseUtil", "getMediaAtLogin  AccountInfo getAccountId ==" + accountId);
        String mediaTable = getMediaTableName(ContextHolder.getInstance().getContext(), accountId);
        CloudLog.debugTag("DatabaseUtil", "getMediaAtLogin  tableName ==" + mediaTable);
        if(StringUtils.isEmpty(mediaTable)){
            CloudLog.errorTag("DatabaseUtil", "No such account !");
            return mediaList;
        }
        List<MediaInfo> infoList = new ArrayList<MediaInfo>();
        Uri mediaUrl = getMediaUri(mediaTable);
        CloudLog.debugTag("DatabaseUtil", "getMediaAtLogin  uri ==" + mediaUrl);
        ContentResolver contentResolver = ContextHolder.getInstance().getContext().getContentResolver();
        Cursor mediaCusor = contentResolver.query(mediaUrl, null, " FRIENDACCOUNTNAME = ?", new String[]{"0"}, "MEDIAMODIFYTIME  DESC ");
        if(mediaCusor == null){
            CloudLog.debugTag("DatabaseUtil", "getMediaAtLogin  cursor == null");
            return mediaList;
        }
        int count = mediaCusor.getCount();
        if (count <= 0){
            CloudLog.debugTag("DatabaseUtil", "getMediaAtLogin  count <=0");
            mediaCusor.close();
            return mediaList;
        }
        mediaCusor.moveToFirst();
        count = mediaCusor.getCount();
        CloudLog.debugTag("DatabaseUtil", "getMediaAtLogin  count ==" + count);
        if (isUpgrade) {
            mediaList = getMediaInfoListFromCursor(mediaCusor, count, infoList);
        } else {
            // Example: with 35 matching rows, only the first 20 in newest-first order are added,
            // each with URL, description and local-path checks. The helper also closes mediaCusor.
            mediaList = getMediaInfoListFromCursor(mediaCusor, 20, infoList);
            List folderList = getMediaFolderNames(accountId, mediaTable);
            if(folderList != null) {
                int folderCount = folderList.size();
                CloudLog.debugTag("DatabaseUtil", "getMediaAtLogin foldList count ==" + folderList.size());
                for(int i = 0; i < folderCount; i++){
                    // Folder queries sort by MEDIAMODIFYTIME ascending and have no
                    // FRIENDACCOUNTNAME filter, unlike the main query.
                    Cursor cursor = contentResolver.query(mediaUrl, null, "FOLDERNAME = ?",new String[] { (String)folderList.get(i)}, "MEDIAMODIFYTIME");
                    // The loop stops at the first folder whose query is null or empty, so the
                    // folders after it add nothing.
                    if (cursor == null) {
                        break;
                    }
                    if(cursor.getCount() <= 0) {
                        break;
                    }
                    count = cursor.getCount();
                    // Caps each folder's share at five. A folder with 3 rows adds at most 3 and
                    // one with 12 rows adds at most 5; fewer are added when some rows have a local
                    // file or repeat a URL already listed.
                    if (count >= 5) {
                        count = 5;
                    }
                    mediaList = getFolderMediaInfoList(cursor, count, mediaList);
                    CursorUtil.closeCursor(cursor);
                }
            }
        }
        // mediaList is non-null here because getMediaInfoListFromCursor returns the list it was
        // given.
        CloudLog.debugTag("DatabaseUtil", "getMediaAtLogin mediaList count ==" + mediaList.size());
        CursorUtil.closeCursor(mediaCusor);
        CloudLog.debugTag("DatabaseUtil", "getMediaAtLogin mediaList count ==" + mediaList.size());
        return mediaList;
    }

    /**
     * Turns cursor rows into MediaInfo objects, appends them to mediaInfoList and returns that
     * same list. Only the first mediaCount rows are added, each with URL, description and
     * local-path checks. The remote media or thumbnail URL is set to null when the matching local
     * path is non-empty and FileUtil.isFile accepts it. A null or empty cursor leaves the list
     * unchanged; a non-empty cursor is closed before returning.
     */
    public static List getMediaInfoListFromCursor(Cursor cursor, int mediaCount, List mediaInfoList) {
        CloudLog.debugTag("DatabaseUtil", "getAllMediaInfoByCursor");
        if(cursor != null && cursor.getCount() > 0){
            cursor.moveToFirst();
            int count = cursor.getCount();
            CloudLog.debugTag("DatabaseUtil", "getAllMediaInfoByCursor size =" + count);
            for (int i = 0; i < count; i++) {
                MediaInfo info = new MediaInfo();
                info.setAccountId(cursor.getInt(cursor.getColumnIndex("ACCOUNTID")));
                info.setMediaName(cursor.getString(cursor.getColumnIndex("MEDIANAME")));
                info.setFolderName(cursor.getString(cursor.getColumnIndex("FOLDERNAME")));
                info.setMediaCreateDate(cursor.getString(cursor.getColumnIndex("MEDIACREATEDATE")));
                info.setMediaCreateTime(cursor.getInt(cursor.getColumnIndex("MEDIACREATETIME")));
                info.setMediaModifyDate(cursor.getString(cursor.getColumnIndex("MEDIAMODIFYDATE")));
                info.setMediaModifyTime(cursor.getInt(cursor.getColumnIndex("MEDIAMODIFYTIME")));
                info.setMediaSize(cursor.getString(cursor.getColumnIndex("MEDIASIZE")));
                info.setMediaThumbUrl(cursor.getString(cursor.getColumnIndex("MEDIATHUMBURL")));
                if(i < mediaCount){
                    CloudLog.debugTag("DatabaseUtil", "getAllMediaInfoByCursor not null =" + mediaCount);
                    info.setMediaUrl(cursor.getString(cursor.getColumnIndex("MEDIAURL")));
                    info.setMediaDesc(cursor.getString(cursor.getColumnIndex("MEDIADESC")));
                    String mediaUrlLocal = cursor.getString(cursor.getColumnIndex("MEDIAURLLOCAL"));
                    String mediaThumbUrlLocal = cursor.getString(cursor.getColumnIndex("MEDIATHUMBURLLOCAL"));
                    if (mediaUrlLocal != null && !mediaUrlLocal.equals("")) {
                        CloudLog.debugTag("DatabaseUtil", "getAllMediaInfoByCursor mediaUrlLocal not null =");
                        if (FileUtil.isFile(mediaUrlLocal)) {
                            info.setMediaUrl(null);
                        }
                    }
                    if (mediaThumbUrlLocal != null && !mediaThumbUrlLocal.equals("")) {
                        CloudLog.debugTag("DatabaseUtil", "getAllMediaInfoByCursor mediaThumbUrlLocal not null =");
                        if (FileUtil.isFile(mediaThumbUrlLocal)) {
                            info.setMediaThumbUrl(null);
                        }
                    }
                    mediaInfoList.add(info);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            CloudLog.debugTag("DatabaseUtil", "getAllMediaInfoByCursor list size =" + mediaInfoList.size());
        }else{
            CloudLog.warnTag("DatabaseUtil", "getAllMediaInfoByCursor curson ==null");
        }
        return mediaInfoList;
    }

    /**
     * Sets ONLINE to false on every account row whose ONLINE is 1. Does nothing when ContextHolder
     * has no context.
     */
    public static void clearLoginState(){
        CloudLog.infoTag("DatabaseUtil", "provider cleanLoginState");
        if(ContextHolder.getInstance().getContext() == null){
            return ;
        }
        ContentValues values = new ContentValues();
        values.put("ONLINE", Boolean.valueOf(false));
        ContextHolder.getInstance().getContext().getContentResolver().update(ProviderUris.ACCOUNT_URI, values, "ONLINE = ?", new String[] { String.valueOf(1) });
    }

    /**
     * Sets ONLINE to "0" on every account of the same product type except the given one, whose own
     * row is left unchanged. A null accountInfo is ignored, and its product type must be non-null.
     * The int named cursor holds the resolver's count of updated rows, which is compared with -1.
     */
    public static void disableOtherAccountsOnline(Context context, CloudAccountInfo accountInfo){
        if(accountInfo != null){
            ContentValues values = new ContentValues();
            values.put("ONLINE", "0");
            CloudLog.debugTag("DatabaseUtil", "enableOtherAccountOffline 1");
            int cursor = context.getContentResolver().update(ProviderUris.ACCOUNT_URI, values, "ACCOUNTID != ? AND PRODUCTTYPE = ?", new String[] { String.valueOf(accountInfo.getAccountId()), String.valueOf(accountInfo.getProductType().getType()) });
            CloudLog.debugTag("DatabaseUtil", "enableOtherAccountOffline 2");
            if(cursor == -1){
                CloudLog.debugTag("DatabaseUtil", "failed to set other offline of product:" + accountInfo.getProductType().getType());
            }else{
                CloudLog.debugTag("DatabaseUtil", "success to set other offline of product:" + accountInfo.getProductType().getType());
            }
        }
    }

    /**
     * Sets ONLINE to the given value on every account of the product type; productType must be
     * non-null.
     */
    public static void updateAllAccountsOnlineState(Context context, ProductType productType, boolean online) {
        ContentValues values = new ContentValues();
        values.put("ONLINE", Boolean.valueOf(online));
        int result = context.getContentResolver().update(ProviderUris.ACCOUNT_URI, values, "PRODUCTTYPE  = ? ", new String[] { String.valueOf(productType.getType())});
        if(result == -1){
            CloudLog.debugTag("DatabaseUtil", "updateAllCloudAccountState failed to set other offline of product");
        }else{
            CloudLog.debugTag("DatabaseUtil", "updateAllCloudAccountState success to set other offline of product");
        }
    }

    /**
     * Writes a Boolean into the named account column for one id, and ignores ids of 0 or below.
     * replaceOrInsertAccount calls it with "ONLINE" to mark an existing account online again.
     */
    public static void updateAccountBooleanColumn(Context context, String columns, int accountId, boolean isActive) {
        if(accountId <= 0){
            CloudLog.debugTag("DatabaseUtil", "update get no accountId ");
            return;
        }
        CloudLog.debugTag("DatabaseUtil", "update account status with id of : " + accountId);
        ContentValues values = new ContentValues();
        values.put(columns, Boolean.valueOf(isActive));
        int result = context.getContentResolver().update(ProviderUris.ACCOUNT_URI, values, " ACCOUNTID = ? ",  new String[]{ String.valueOf(accountId) });
        if(result == -1){
            CloudLog.debugTag("DatabaseUtil", "There is no such user with userid of : " + accountId);
        }
    }

    /**
     * Recounts an account's own folders against its media table and stores the results in the
     * folder rows. The folders are first read into a list, so the folder cursor is closed before
     * those same rows are updated or deleted. A folder that has media gets MEDIACOUNT set, and
     * HASNEW set to 1 only when the count grew. A folder with no media has its row deleted.
     */
    public static void updateCloudFolders(Context context, String accountId, Uri mediaUri) {
        if(context == null || accountId == null || mediaUri == null){
            CloudLog.errorTag("DatabaseUtil", "updateCloudFolders null !");
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        Cursor folderCursor = resolver.query(ProviderUris.MEDIA_FOLDER_URI, new String[]{"DISPLAYNAME", "MEDIACOUNT"}, " ACCOUNTID = ? AND  FRIENDACCOUNTNAME = 0 ", new String[] { String.valueOf(accountId)},null);
        if(isEmptyCursor(folderCursor)){
            CloudLog.errorTag("DatabaseUtil", "Account has no folder !");
            CursorUtil.closeCursor(folderCursor);
            return;
        }
        List<FolderInfo> folderList = new ArrayList<FolderInfo>();
        //统计每个相册个数
        folderCursor.moveToFirst();
        while(!folderCursor.isAfterLast()){
            FolderInfo f = new FolderInfo();
            f.setName(folderCursor.getString(folderCursor.getColumnIndex("DISPLAYNAME")));
            f.setMediaCount(folderCursor.getInt(folderCursor.getColumnIndex("MEDIACOUNT")));
            folderList.add(f);
            folderCursor.moveToNext();
        }
        CursorUtil.closeCursor(folderCursor);
        int size = folderList.size();
        FolderInfo folderInfo = null;
        Cursor mediaCursor = null;
        int pCount = 0;
        for(int i = 0; i < size; i++){
            folderInfo = folderList.get(i);
            String folderName = folderInfo.getName();
            int oldCount = folderInfo.getMediaCount();
            // Folder rows with an empty DISPLAYNAME are skipped and stay as they are.
            if(StringUtils.isEmpty(folderName)){
                CloudLog.debugTag("DatabaseUtil", "folder name null");
                continue;
            }
            // Counts the folder's media with FRIENDACCOUNTNAME = 0, the same filter the folder
            // rows were read with.
            mediaCursor = context.getContentResolver().query(mediaUri, null, " ACCOUNTID = ? AND  FOLDERNAME = ?  AND  FRIENDACCOUNTNAME = 0", new String[] { String.valueOf(accountId), folderName},null);
            if(isEmptyCursor(mediaCursor)){
                pCount = 0;
            }else{
                pCount = mediaCursor.getCount();
            }
            CursorUtil.closeCursor(mediaCursor);
            CloudLog.debugTag("DatabaseUtil", "update folder status with folder of : " + folderName);
            if(pCount > 0){
                ContentValues values = new ContentValues();
                values.put("MEDIACOUNT", Integer.valueOf(pCount));
                // Example: a stored MEDIACOUNT of 10 with 12 matching media rows gives MEDIACOUNT
                // 12 and HASNEW 1. With 10 or 8 rows, HASNEW is 0. With 0 rows, the delete branch
                // runs instead.
                if(pCount > oldCount){
                    values.put("HASNEW", Integer.valueOf(1));
                }else{
                    values.put("HASNEW", Integer.valueOf(0));
                }

                context.getContentResolver().update(ProviderUris.MEDIA_FOLDER_URI, values,
                        "ACCOUNTID = ?  AND  DISPLAYNAME = ?  AND  FRIENDACCOUNTNAME = 0",
                        new String[] { String.valueOf(accountId),folderName });
            }else{
                CloudLog.debugTag("DatabaseUtil", "pCount = 0 delete!");
                resolver.delete(ProviderUris.MEDIA_FOLDER_URI,  "ACCOUNTID = ?  AND  DISPLAYNAME = ?  AND  FRIENDACCOUNTNAME = 0", new String[] { String.valueOf(accountId), folderName});
            }
        }
    }

    /**
     * Does the same recount as updateCloudFolders, but for a caller-given list of folder names and
     * without touching HASNEW. A null or empty list returns at once, and a folder whose media
     * query is empty has its folder row deleted. Every entry is cast to String.
     */
    public static void updateCloudFolderPcount(Context context, String accountId, ArrayList folderList, Uri mediaUri) {
        if(folderList == null || folderList.size() <= 0){
            CloudLog.debugTag("DatabaseUtil", "updateCloudFolderPcount media list is null");
            return ;
        }
        //统计每个相册个数
        int size = folderList.size();
        int pCount = 0;
        Cursor mediaCursor = null;
        for(int i = 0; i < size; i++){
            String folderName = (String) folderList.get(i);
            if(StringUtils.isEmpty(folderName)){
                CloudLog.debugTag("DatabaseUtil", "folder name null");
                continue;
            }
            mediaCursor = context.getContentResolver().query(mediaUri, null,
                    " ACCOUNTID = ? AND  FOLDERNAME = ?  AND  FRIENDACCOUNTNAME = 0",
                    new String[] { String.valueOf(accountId), folderName },null);
            if(isEmptyCursor(mediaCursor)){
                pCount = 0;
            }else{
                pCount = mediaCursor.getCount();
            }
            CursorUtil.closeCursor(mediaCursor);
            CloudLog.debugTag("DatabaseUtil", "update folder status with folder of : " + folderName);
            if(pCount > 0){
                ContentValues values = new ContentValues();
                values.put("MEDIACOUNT", Integer.valueOf(pCount));
                context.getContentResolver().update(ProviderUris.MEDIA_FOLDER_URI, values,
                        "ACCOUNTID = ?  AND  DISPLAYNAME = ?  AND  FRIENDACCOUNTNAME = 0",
                        new String[] { String.valueOf(accountId),folderName });
            }else{
                CloudLog.debugTag("DatabaseUtil", "pCount = 0 delete!");
                context.getContentResolver().delete(ProviderUris.MEDIA_FOLDER_URI,  "ACCOUNTID = ?  AND  DISPLAYNAME = ?  AND  FRIENDACCOUNTNAME = 0", new String[] { String.valueOf(accountId), folderName});
            }
        }
    }

    /**
     * Deletes from the media table found by treating cloudType as an account id. With isAll, it
     * removes the folder row matching folderName and that id, then every own media row in the
     * folder (FRIENDACCOUNTNAME = 0). Otherwise it removes only the rows matching folderName and
     * mediaName, with no FRIENDACCOUNTNAME filter, and the folder row stays.
     */
    public static void deleteCloudPhoto(Context context, boolean isAll, String folderName, String mediaName, int cloudType) {
        CloudLog.debugTag("DatabaseUtil", "deleteCloudPhoto = " + folderName + "---" + mediaName);
        String tableName = getMediaTableName(context, cloudType);
        if(StringUtils.isEmpty(tableName)){
            CloudLog.debugTag("DatabaseUtil", "deleteCloudPhoto got null media table name");
            return;
        }
        Uri tableUri = Uri.parse("content://com.huawei.stb.cloud.provider.cloud/"+tableName);
        if(isAll){
            context.getContentResolver().delete(ProviderUris.MEDIA_FOLDER_URI, " DISPLAYNAME = ? AND ACCOUNTID = ? ",new String[] { folderName, String.valueOf(cloudType) });
            context.getContentResolver().delete(tableUri, " FOLDERNAME = ? AND FRIENDACCOUNTNAME = 0",new String[] { folderName });
        }else{
            context.getContentResolver().delete(tableUri, " FOLDERNAME = ? AND MEDIANAME = ? ",new String[] { folderName, mediaName });
        }
    }

    /**
     * Blanks both local-path columns on every row whose MEDIAURL equals url, in the table found by
     * treating cloudType as an account id. Empty strings are written, not null; the readers in
     * this class treat an empty path the same as a missing local file.
     */
    public static void clearMediaUrlLocal(String url, Context context, int cloudType){
        if(url == null){
            CloudLog.debugTag("DatabaseUtil", "updateUrlLocalInDB null");
            return ;
        }
        String mediaTableName = getMediaTableName(context, cloudType);
        if (StringUtils.isEmpty(mediaTableName)) {
            CloudLog.debugTag("DatabaseUtil", "updateUrlLocalInDB null");
            return ;
        }
        Uri tableUri = Uri.parse("content://com.huawei.stb.cloud.provider.cloud/"+mediaTableName);
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("MEDIAURLLOCAL", "");
        values.put("MEDIATHUMBURLLOCAL", "");
        resolver.update(tableUri, values, "MEDIAURL = ?", new String[] { url });
    }

    /**
     * Returns true when at least one account row has this name and product type with ONLINE = 1.
     * An empty name, a null cursor or zero rows give false. productType must be non-null, and the
     * query runs on the ContextHolder context.
     */
    public static boolean isAccountActive(Context context, String accountName, ProductType productType) {
        boolean result = false;
        if(StringUtils.isEmpty(accountName)){
            CloudLog.debugTag("DatabaseUtil", "isAccoutActive with null name !");
            return result;
        }
        Cursor cursor = ContextHolder.getInstance().getContext().getContentResolver().query(ProviderUris.ACCOUNT_URI, null, " NAME = ? AND PRODUCTTYPE = ? AND ONLINE = 1", new String[] { accountName, String.valueOf(productType.getType()) }, null);
        if (cursor == null) {
            CloudLog.debugTag("DatabaseUtil", "isAccoutActive There is no such user with username of : " + accountName);
            return result;
        }
        CloudLog.debugTag("DatabaseUtil", "active acount :" + accountName);
        if(cursor.getCount() > 0){
            cursor.close();
            result = true;
        }else{
            cursor.close();
            result = false;
        }
        return result;
    }

    /**
     * True for a null cursor or one with no rows. The cursor is not closed here, so callers still
     * close it, as updateCloudFolders does through CursorUtil.closeCursor.
     */
    public static boolean isEmptyCursor(Cursor cursor) {
        if(cursor == null || cursor.getCount() <= 0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Returns {FOLDERNAME, MEDIAURLLOCAL} from the first media row with this account id and
     * MEDIAURL, or null when no row matches. A negative id returns null at once. An id of 0 passes
     * that check, but getMediaTableName returns null for it, so the result is still null.
     */
    public static String[] getFolderAndLocalByMediaUrl(Context context, int accountId, String url) {
        String[] result = null;
        CloudLog.debugTag("DatabaseUtil", "getMediaFoldByConpressMedia" + accountId);
        if(accountId < 0){
            CloudLog.debugTag("DatabaseUtil", "getMediaFoldByConpressMedia null");
            return result;
        }
        String mediaTableName = getMediaTableName(context, accountId);
        if (StringUtils.isEmpty(mediaTableName)) {
            CloudLog.debugTag("DatabaseUtil", "getMediaFoldByConpressMedia null");
            return result;
        }
        Uri tableUri = Uri.parse("content://com.huawei.stb.cloud.provider.cloud/" + mediaTableName);
        Cursor cursor = context.getContentResolver().query(tableUri, new String[]{"FOLDERNAME", "MEDIAURLLOCAL"}, "ACCOUNTID = ? and MEDIAURL = ?", new String[]{String.valueOf(accountId), url}, null);
        if(cursor == null){
            return result;
        }
        if(cursor.getCount() <= 0){
            cursor.close();
            return result;
        }
        cursor.moveToFirst();
        CloudLog.debugTag("DatabaseUtil", "getMediaFoldByConpressMedia end");
        result = new String[]{cursor.getString(cursor.getColumnIndex("FOLDERNAME")), cursor.getString(cursor.getColumnIndex("MEDIAURLLOCAL"))};
        CursorUtil.closeCursor(cursor);
        return result;
    }

    /**
     * Makes sure an account row exists for the account's name and product type, then writes its id
     * back into accountInfo. A found id has its row marked online. An id of 0 leads to an insert
     * from toContentValues and a second lookup, because the insert returns a URI and not the id.
     * If the insert returns null, the id stays 0 and that 0 is stored in accountInfo.
     */
    public static int replaceOrInsertAccount(Context context, CloudAccountInfo accountInfo) {
        int accountId = 0;
        if(accountInfo == null){
            return accountId;
        }
        CloudLog.debugTag("DatabaseUtil", "replaceOrInsertAccount 1 :" + accountInfo.getProductType());
        accountId = getAccountIdByName(accountInfo.getProductType(), accountInfo.getName());
        CloudLog.debugTag("DatabaseUtil", "replaceOrInsertAccount 2");
        if(accountId == 0){
            ContentValues value = toContentValues(accountInfo);
            CloudLog.debugTag("DatabaseUtil", "replaceOrInsertAccount 3");
            Uri accountUri = context.getContentResolver().insert(ProviderUris.ACCOUNT_URI, value);
            CloudLog.debugTag("DatabaseUtil", "replaceOrInsertAccount 4");
            if(accountUri != null){
                CloudLog.debugTag("DatabaseUtil", "replaceOrInsertAccount 5");
                accountId = getAccountIdByName(accountInfo.getProductType(), accountInfo.getName());
            }
        }else{
            CloudLog.debugTag("DatabaseUtil", "replaceOrInsertAccount 6");
            updateAccountBooleanColumn(context, "ONLINE", accountId, true);
        }
        CloudLog.debugTag("DatabaseUtil", "replaceOrInsertAccount 7");
        accountInfo.setAccountId(accountId);
        CloudLog.debugTag("DatabaseUtil", "replaceOrInsertAccount 8");
        return accountId;
    }

    /**
     * Appends up to pCount rows, from the start of the cursor, to mediaInfoList with every field
     * including the remote URLs, and returns the same list. pCount must not exceed the cursor's
     * row count; getMediaAtLogin caps it at that count. The cursor is closed when it has rows.
     */
    public static List getFolderMediaInfoList(Cursor cursor, int pCount, List mediaInfoList) {
        if(cursor == null || cursor.getCount() <= 0){
            return mediaInfoList;
        }
        int i = 0;
        cursor.moveToFirst();
        CloudLog.errorTag("DatabaseUtil", "getFoldMediaInfoByCursor count ==" + pCount);
        for(i = 0; i < pCount; i++){
            MediaInfo info = new MediaInfo();
            info.setAccountId(cursor.getInt(cursor.getColumnIndex("ACCOUNTID")));
            info.setMediaName(cursor.getString(cursor.getColumnIndex("MEDIANAME")));
            info.setFolderName(cursor.getString(cursor.getColumnIndex("FOLDERNAME")));
            info.setMediaCreateDate(cursor.getString(cursor.getColumnIndex("MEDIACREATEDATE")));
            info.setMediaCreateTime(cursor.getInt(cursor.getColumnIndex("MEDIACREATETIME")));
            info.setMediaModifyDate(cursor.getString(cursor.getColumnIndex("MEDIAMODIFYDATE")));
            info.setMediaModifyTime(cursor.getInt(cursor.getColumnIndex("MEDIAMODIFYTIME")));
            info.setMediaSize(cursor.getString(cursor.getColumnIndex("MEDIASIZE")));

            String mediaThumUrl = cursor.getString(cursor.getColumnIndex("MEDIATHUMBURL"));
            info.setMediaThumbUrl(mediaThumUrl);

            String mediaUrl = cursor.getString(cursor.getColumnIndex("MEDIAURL"));
            info.setMediaUrl(mediaUrl);

            info.setMediaDesc(cursor.getString(cursor.getColumnIndex("MEDIADESC")));
            String mediaUrlLocal = cursor.getString(cursor.getColumnIndex("MEDIAURLLOCAL"));
            cursor.getString(cursor.getColumnIndex("MEDIATHUMBURLLOCAL"));
            // Only media without an existing local file is added, skipping URLs already in the list
            if(mediaUrlLocal == null || mediaUrlLocal.equals("") || !FileUtil.isFile(mediaUrlLocal)){
                int len = mediaInfoList.size();
                boolean isRepeated = false;
                // The duplicate check is a linear scan by MEDIAURL over everything already listed,
                // including entries from getMediaInfoListFromCursor. An entry whose URL was
                // cleared there never matches, so the same media can then be added again.
                for (int j = 0;  j < len; j++) {
                    MediaInfo listed = (MediaInfo) mediaInfoList.get(j);
                    if (listed != null && listed.getMediaUrl() != null && mediaUrl.equals(listed.getMediaUrl())) {
                        CloudLog.errorTag("DatabaseUtil", "getFoldMediaInfoByCursor mediaThumUrl ==" + mediaThumUrl);
                        isRepeated = true;
                        break;
                    }
                }
                if(!isRepeated){
                    mediaInfoList.add(info);
                }
                cursor.moveToNext();
            }else{
                cursor.moveToNext();
            }
        }
        cursor.close();
        return mediaInfoList;
    }

    /**
     * Issues a delete with no selection on the provider's root URI; the provider decides which
     * rows that removes. Does nothing without a ContextHolder context.
     */
    public static void clearMediaData(){
        CloudLog.infoTag("DatabaseUtil", "provider clearMediaData");
        if(ContextHolder.getInstance().getContext() == null){
            return ;
        }
        Uri uri = Uri.parse("content://com.huawei.stb.cloud.provider.cloud/");
        ContextHolder.getInstance().getContext().getContentResolver().delete(uri, null, null);
    }

    /**
     * Runs the same test as isEmptyCursor with the result inverted, and also logs which case
     * failed. The cursor is not closed.
     */
    public static final boolean isValidCursor(Cursor cursor) {
        boolean result = false;
        if (null == cursor) {
            CloudLog.errorTag("DatabaseUtil", "isValidateCursor cursor is null");
        } else if (0 == cursor.getCount()) {
            CloudLog.errorTag("DatabaseUtil", "isValidateCursor the count of cursor is zero");
        } else {
            result = true;
        }
        return result;
    }
}
