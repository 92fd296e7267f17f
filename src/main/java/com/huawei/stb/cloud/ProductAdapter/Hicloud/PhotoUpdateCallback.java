/*
 * Refreshes the thumbnail and media URLs of media rows already stored for an account, matching
 * each received item by media name and folder name among the rows with FRIENDACCOUNTNAME 0. No
 * rows are inserted, and the call returns early when the account has no media table or no rows.
 * The application context comes through the owning MediaSyncThread's adapter.
 */
package com.huawei.stb.cloud.ProductAdapter.Hicloud;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.stb.cloud.Account.CloudAccountInfo;
import com.huawei.stb.cloud.aidl.MediaInfo;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.CursorUtil;
import com.huawei.stb.cloud.util.DatabaseUtil;
import com.huawei.stb.cloud.util.StringUtils;

import java.util.ArrayList;

class PhotoUpdateCallback implements AccountListCallback{

    final MediaSyncThread owner;
    PhotoUpdateCallback(final MediaSyncThread owner){
        this.owner=owner;
    }
    @Override
    public void onAccountList(CloudAccountInfo account, ArrayList<MediaInfo> mediaInfoList) {
        if((mediaInfoList == null) || (null == account) || (!(mediaInfoList.size() > 0))){
            CloudLog.debugTag("HiCloud", "Null update PHOTOLIST_RESULT received!");
            return;
        }

        CloudLog.debugTag("HiCloud", "UPDATE_PHOTOLIST_RESULT received!");

        int accountId = account.getSyncPeriod();
        String accountTableName = DatabaseUtil.getMediaTableName(this.owner.owner.appContext, accountId);
        if(StringUtils.isEmpty(accountTableName)){
            CloudLog.errorTag("HiCloud", "Update No such account !");
            return;
        }
        ContentResolver cr = this.owner.owner.appContext.getContentResolver();
        Uri mediaUri = Uri.parse("content://com.huawei.stb.cloud.provider.cloud/" + accountTableName);
        Cursor cursor = cr.query(mediaUri, null, null, null, null);
        // The cursor serves only as an emptiness check and stays open until the loop ends.
        if(cursor == null || cursor.getCount() == 0){
            CloudLog.debugTag("HiCloud", "Account has no media to update!");
            CursorUtil.closeCursor(cursor);
            return;
        }
        int resultCount = mediaInfoList.size();
        for(int i = 0; i < resultCount; i++){
            ContentValues contentValucontentValuesues = new ContentValues();
            contentValucontentValuesues.put("MEDIATHUMBURL", mediaInfoList.get(i).getThumbUrl());
            contentValucontentValuesues.put("MEDIAURL", mediaInfoList.get(i).getMediaPath());
            String folderName = mediaInfoList.get(i).getFolderName();
            String mediaName = mediaInfoList.get(i).getMediaName();
            String selectionMyShare = " MEDIANAME = ? AND FOLDERNAME = ? AND FRIENDACCOUNTNAME = 0 ";
            int updateMediaCnt = cr.update(mediaUri, contentValucontentValuesues, selectionMyShare, new String[]{mediaName, folderName});
            // Zero means no stored row matched, and more than one means duplicate name pairs were
            // all rewritten. Either way the failure is logged and the loop continues.
            if(updateMediaCnt != 1){
                CloudLog.debugTag("HiCloud", "Update failed for media with name of : " + mediaName);
            }
        }
        CursorUtil.closeCursor(cursor);
    }

}
