/*
 * Reacts to media and account broadcasts by keeping the thumbnail and album caches of
 * CacheService, LocalDataSource and PicasaDataSource in step with storage. Scanning a file marks
 * the cache dirty, ejecting media closes the caches, and the Constant.AUTHER_TOKEN action records
 * or clears the account state in private preferences.
 */
package com.huawei.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.huawei.app.Constant;
import com.huawei.gallery.LogoutHandler;
import com.huawei.gallery.datasource.LocalDataSource;
import com.huawei.gallery.datasource.PicasaDataSource;
import com.huawei.gallery.utils.Utils;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i(TAG, "Got intent with action " + action);
        if (Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action)
                || Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
            // Nothing to do for finished scans or newly mounted media.
        } else if (action.equals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)) {
            Uri uri = intent.getData();
            long bucketId = Utils.getBucketIdFromUri(context.getContentResolver(), uri);
            if (!CacheService.isPresentInCache(bucketId)) {
                CacheService.markDirty();
            }

        } else if (action.equals(Intent.ACTION_MEDIA_EJECT)) {
            // On eject, every thumbnail and album cache is closed and the skip list is flushed
            // before the media goes away.
            LocalDataSource.sThumbnailCache.close();
            LocalDataSource.sThumbnailCacheVideo.close();
            PicasaDataSource.sThumbnailCache.close();
            CacheService.sAlbumCache.close();
            CacheService.sMetaAlbumCache.close();
            CacheService.sSkipThumbnailIds.flush();

        } else if (action.equals(Constant.AUTHER_TOKEN)) {
            // The extra defaults to -1 when missing, so neither branch below runs and the
            // preferences stay as they are.
            int accountState = intent.getIntExtra("AccountState", -1);
            Log.d("dev", "flag===>" + accountState);
            SharedPreferences sp = context.getSharedPreferences(Constant.ACCOUNT, Context.MODE_PRIVATE);
            if (accountState == 0) {
                Log.d(TAG, " exit ok!");
                // State 0 wipes all stored account preferences, then posts message 42 to a new
                // LogoutHandler.
                sp.edit().clear().commit();
                LogoutHandler logoutHandler = new LogoutHandler();
                logoutHandler.sendMessage(logoutHandler.obtainMessage(42));
            } else if (accountState == 1) {
                // State 1 stores the state as the string "1", not as an int.
                sp.edit().putString("AccountState", "1").commit();
            }
        }
    }

    private static final String TAG = "BootReceiver";
}
