/*
 * A HandlerThread that acts as its own Handler.Callback for photo sync requests. Any message
 * without an obj is refused by returning false, and every other message returns true, including
 * unknown codes. Code 0 issues a photo request through the shared HiCloudPhotoRequest instance,
 * with a PhotoUpdateCallback bound to this thread. Code 1 refreshes an account's gallery and
 * shared photos through the owner adapter: arg1 of 1 first wipes the account's stored folders and
 * media and requests a full reload, and any other value requests an incremental one.
 */
package com.huawei.stb.cloud.ProductAdapter.Hicloud;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.huawei.stb.cloud.Account.CloudAccountInfo;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.DatabaseUtil;
import com.huawei.stb.cloud.util.ProviderUris;
import com.huawei.stb.cloud.util.StringUtils;

class MediaSyncThread extends HandlerThread implements Handler.Callback{

    final HiCloudProductAdapter owner;//owner是外部类的对象

    public MediaSyncThread(final HiCloudProductAdapter owner,String name){
        super(name);
        this.owner=owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null || msg.obj == null) {
            return false;
        }

        switch (msg.what) {
        case 0:
            HiCloudPhotoRequest galleyRequest = HiCloudPhotoRequest.getInstance();
            // The callback reaches the application context through this thread's owner.
            PhotoUpdateCallback callBack = new PhotoUpdateCallback(this);
            galleyRequest.requestPhotos(this.owner.appContext, (CloudAccountInfo)msg.obj,
                    null, null, false);
            // The filter and callback are set only after requestPhotos has been called.
            galleyRequest.setFolderFilter(null);
            galleyRequest.setCallback(callBack);
            break;
        case 1:
            if( !(msg.obj instanceof CloudAccountInfo)){
                CloudLog.debugTag("HiCloud", "Msg account dismatch !");
                break;
            }
            CloudAccountInfo account = (CloudAccountInfo)msg.obj;
            CloudLog.debugTag("HiCloud", "getMediaList for : " + account.getAccountName() +
                    " + msg.arg1 = " + msg.arg1);
            if(msg.arg1 == 1){
                // account delete all media file
                int accountId = account.getSyncPeriod();
                String accountTableName = DatabaseUtil.getMediaTableName(this.owner.appContext, accountId);
                if(!StringUtils.isEmpty(accountTableName)){
                    CloudLog.debugTag("HiCloud", "deleteCloudPhoto media table name = " + accountTableName);
                    Uri mediaUri = Uri.parse("content://com.huawei.stb.cloud.provider.cloud/" + accountTableName);
                    ContentResolver cr = this.owner.appContext.getContentResolver();
                    // Deletes every folder row of the account, not only those with
                    // FRIENDACCOUNTNAME 0.
                    cr.delete(ProviderUris.MEDIA_FOLDER_URI, " ACCOUNTID = ? ", new String[]{String.valueOf(accountId)});
                    // Both saves receive mediaUri and run before cr.delete below empties that
                    // table.
                    HiCloudShareRequest.getInstance().saveLastRefreshTime(this.owner.appContext, mediaUri, accountId);
                    this.owner.saveLastPhotoTime(mediaUri, accountId);
                    cr.delete(mediaUri, null, null);
                }
                // The true flag passed to both calls marks the full reload that follows the wipe.
                owner.requestPhotos(account, true);
                this.owner.loadSharePhotos((CloudAccountInfo)msg.obj, true);
            }else{
                //update galley
                owner.requestPhotos(account, false);               
                this.owner.loadSharePhotos((CloudAccountInfo)msg.obj, false);
            }
            break;
        default:
            break;
        }

        return true;
    }
}
