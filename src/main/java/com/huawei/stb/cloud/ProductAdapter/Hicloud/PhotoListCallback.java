/*
 * Stores the account's own photo list in its per-account media table, then notifies the listener
 * and broadcasts a photo change. The whole list is inserted when the table has no rows or no rows
 * with FRIENDACCOUNTNAME 0. When the count of those rows differs from the list size they are
 * deleted and reinserted, and the folder rows are refreshed. An equal count leaves the database
 * untouched. Writes go straight to the provider's SQLiteDatabase, while reads use the
 * ContentResolver.
 */
package com.huawei.stb.cloud.ProductAdapter.Hicloud;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.huawei.stb.cloud.Account.CloudAccountInfo;
import com.huawei.stb.cloud.Provider.CloudProvider;
import com.huawei.stb.cloud.ProductAdapter.EventListener;
import com.huawei.stb.cloud.ProductAdapter.EventType;
import com.huawei.stb.cloud.aidl.MediaInfo;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.ContextHolder;
import com.huawei.stb.cloud.util.CursorUtil;
import com.huawei.stb.cloud.util.DatabaseUtil;
import com.huawei.stb.cloud.util.StringUtils;

import java.util.ArrayList;

/**
 * 本地相册更新的调用函数
 */
class PhotoListCallback implements AccountListCallback{
    /**
     * Read from the account row on each call and passed to every insertMediaList call.
     */
    private int hasNewFlag;

    final HiCloudProductAdapter owner;

    PhotoListCallback(final HiCloudProductAdapter owner){
        this.owner=owner;
    }

    @Override
    public void onAccountList(CloudAccountInfo account, ArrayList<MediaInfo> mediaInfoList) {

        // A null or empty list, or a null account, ends the call with no listener event.
        if((mediaInfoList == null) || (null == account) || (!(mediaInfoList.size() > 0))){
            CloudLog.debugTag("HiCloud", "Null PHOTOLIST_RESULT received!");
            return;
        }

        CloudLog.debugTag("HiCloud", "ACTION_PHOTOLIST_RESULT received!");
        MediaInfo mediaInfo = mediaInfoList.get(0);
        int accountId = account.getSyncPeriod();
        // The first item's source type, when present, overrides the id from getSyncPeriod(). The
        // listener lookups below still use getSyncPeriod().
        if (mediaInfo != null) {
            accountId = mediaInfo.getSourceType();
        }
        String accountTableName = DatabaseUtil.getMediaTableName(ContextHolder.getInstance().getContext(), accountId);
        if(StringUtils.isEmpty(accountTableName)){
            CloudLog.errorTag("HiCloud", "No such account !");
            return;
        }
        Uri mediaUri = Uri.parse("content://com.huawei.stb.cloud.provider.cloud/" + accountTableName);
        CloudLog.debugTag("HiCloud", "query MediaTable = " + mediaUri);
        ContentResolver cr = owner.appContext.getContentResolver();
        if(cr == null){
            CloudLog.debugTag("HiCloud", "Null contentResolver !");
            return;
        }

        Cursor tmpCursor = cr.query(mediaUri, null, null, null, null);
        int oldCloudSyncItemNum = 0;
        // A null cursor leads to an empty insert into the table and leaves oldCloudSyncItemNum at
        // 0, so the full-insert branch runs next.
        if (tmpCursor == null) {
            Uri tmpUri = cr.insert(mediaUri, new ContentValues());
            CloudLog.debugTag("HiCloud","insert a table is =="+tmpUri);
        } else {
            oldCloudSyncItemNum = tmpCursor.getCount();
            CloudLog.debugTag("HiCloud", "user has got media in the Table !"
                    + oldCloudSyncItemNum);
            tmpCursor.close();
        }

        int newCloudSyncItemNum = mediaInfoList.size();
        CloudLog.debugTag("HiCloud", "insert a contentResolver is ==" + cr);
        SQLiteDatabase db = CloudProvider.getMediaDatabase();

        hasNewFlag = DatabaseUtil.getAccountIntColumn(owner.appContext, "HASNEW", String.valueOf(accountId));
        // <p>media table is empty</p>
        if (oldCloudSyncItemNum == 0) {
            owner.insertMediaList(db, accountTableName, mediaInfoList, hasNewFlag);
            CloudLog.debugTag("HiCloud","-------onevent start ");
            EventListener eventListener=owner.productListeners.get(account.getSyncPeriod());
            eventListener.onEvent(EventType.EVENTTYPE_PHOTO_LIST,mediaInfoList);
            owner.broadcastAccountId("com.huawei.stb.cloud.photo", accountId);
        } else {// <p>media table already has rows</p>
            String selectionMyShare = " FRIENDACCOUNTNAME = ? ";
            // Only rows with FRIENDACCOUNTNAME 0 are compared; rows with other values are neither
            // counted nor deleted.
            tmpCursor = cr.query(mediaUri, null, selectionMyShare, new String[]{"0"}, null);
            if(tmpCursor == null){
                owner.insertMediaList(db, accountTableName, mediaInfoList, hasNewFlag);
                EventListener eventListener=owner.productListeners.get(account.getSyncPeriod());
                eventListener.onEvent(EventType.EVENTTYPE_PHOTO_LIST,mediaInfoList);
                owner.broadcastAccountId("com.huawei.stb.cloud.photo", accountId);
                CursorUtil.closeCursor(tmpCursor);
                return;
            }
            int oldGalleryOnlyItemNum = tmpCursor.getCount();

            if(oldGalleryOnlyItemNum == 0){
                owner.insertMediaList(db, accountTableName, mediaInfoList, hasNewFlag);
                EventListener eventListener=owner.productListeners.get(account.getSyncPeriod());
                eventListener.onEvent(EventType.EVENTTYPE_PHOTO_LIST,mediaInfoList);
                owner.broadcastAccountId("com.huawei.stb.cloud.photo", accountId);
                CursorUtil.closeCursor(tmpCursor);
                return;
            }
            // The comparison uses counts only. For example, 12 stored rows against a 15-item list
            // deletes the 12 and inserts 15, while 10 rows against 10 items changes nothing.
            if(oldGalleryOnlyItemNum != newCloudSyncItemNum){
                // <p>own album rows differ from the server list: rebuild them</p>
                CloudLog.debugTag("HiCloud", "Delete all album photo !");
                String delOwnerSql = "delete from " + accountTableName +
                        " where FRIENDACCOUNTNAME = 0 ";
                db.execSQL(delOwnerSql);

                owner.insertMediaList(db, accountTableName, mediaInfoList, hasNewFlag);

                DatabaseUtil.updateCloudFolders(owner.appContext, String.valueOf(accountId), mediaUri);
                owner.broadcastAccountId("com.huawei.stb.cloud.photo", accountId);
            }else {
                CloudLog.debugTag("HiCloud", "No need to change DB !");
            }
            CursorUtil.closeCursor(tmpCursor);
            // The listener gets the list on both the rebuild and the no-change path, but the
            // broadcast is sent only after a rebuild.
            EventListener eventListener=owner.productListeners.get(account.getSyncPeriod());
            eventListener.onEvent(EventType.EVENTTYPE_PHOTO_LIST,mediaInfoList);
        }
    }
}
