/*
 * Runnable behind the set-as action for the first selected item. It clears the selection, then
 * takes one of two paths. Items from a Picasa album go to Photographs with ACTION_ATTACH_DATA.
 * Other items get a set-as intent for their URI, shown through a chooser. In a cloud album that
 * URI is first replaced by a file URI to a cached screennail, which is downloaded and cached while
 * a progress dialog shows. Each failure closes the dialog, shows a toast and returns. All network
 * and cache work runs synchronously inside run.
 */
package com.huawei.gallery.layer;

import android.app.Activity;
import android.widget.Toast;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.app.App;
import com.huawei.cloud.CloudCache;
import com.huawei.gallery.Gallery;
import com.huawei.gallery.Photographs;
import com.huawei.gallery.R;
import com.huawei.gallery.struct.MediaBucketList;
import com.huawei.gallery.struct.MediaItem;
import com.huawei.gallery.utils.Util;

import java.io.File;
import java.io.InputStream;

class HudLayerSetAs implements Runnable {
    final HudLayer hudLayer;

    HudLayerSetAs(HudLayer hudLayer) {
        this.hudLayer = hudLayer;
    }

    public void run() {
        Uri uri;
        MediaItem item = MediaBucketList.getFirstItemSelection(this.hudLayer.mGridLayer.getSelectedBuckets());
        if (item != null) {
            this.hudLayer.mGridLayer.deselectAll();
            // Items whose parent set has a Picasa album id other than -1 take this path and never
            // reach the set-as chooser.
            if (item.mParentMediaSet.mPicasaAlbumId != -1) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setClass(this.hudLayer.mContext, Photographs.class);
                intent.setData(Uri.parse(item.mContentUri));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ((Activity) this.hudLayer.mContext).startActivityForResult(intent, 0);
                return;
            }
            // A null content URI stays null here; outside a cloud album it goes to
            // createSetAsIntent as is.
            if (item.mContentUri != null) {
                uri = Uri.parse(item.mContentUri);
            } else {
                uri = null;
            }
            if (GridLayer.inCloudAlbum) {
                // Cloud images are set from a locally cached screennail, fetched first if missing
                InputStream stream = null;
                boolean result = false;
                ((Gallery) this.hudLayer.mContext).ShowDialog(this.hudLayer.mContext.getResources().getString(R.string.set_as_load_net_image));
                // If the cache already has a path, all fetching is skipped and the code goes
                // straight to the URI swap.
                String cachepath = CloudCache.queryScreennailCachePath(this.hudLayer.mContext, item.mFilePath, Gallery.strAccountName);
                if (TextUtils.isEmpty(cachepath)) {
                    Bitmap bit = null;
                    int i = 0;
                    // The loop body runs exactly once, since bit starts null and the bound is 1.
                    while (bit == null && i < 1) {
                        bit = Util.getNetBitmap(item.mScreennailUri, false);
                        i++;
                    }
                    // If the bitmap fetch failed, the raw stream is read and cached instead, and
                    // refresh_database is broadcast whether or not caching worked.
                    if (bit == null) {
                        i = 0;
                        while (stream == null && i < 1) {
                            stream = Util.getNetInputStream(item.mScreennailUri);
                            i++;
                        }
                        result = CloudCache.cacheScreennailBitmap(this.hudLayer.mContext, stream, item.mFilePath, Gallery.strAccountName);
                        this.hudLayer.mContext.sendBroadcast(new Intent("refresh_database"));
                        if (stream != null) {
                            try {
                                // A failure while closing the stream is handled the same way as a
                                // failed download.
                                stream.close();
                            } catch (Exception e) {
                                ((Gallery) this.hudLayer.mContext).CloseDialog();
                                App.get(this.hudLayer.mContext).showToast(this.hudLayer.mContext.getResources().getString(R.string.set_as_load_net_image_failure), Toast.LENGTH_SHORT);
                                return;
                            }
                        }
                        if (!result) {
                            ((Gallery) this.hudLayer.mContext).CloseDialog();
                            App.get(this.hudLayer.mContext).showToast(this.hudLayer.mContext.getResources().getString(R.string.set_as_load_net_image_failure), Toast.LENGTH_SHORT);
                            return;
                        }
                    }
                    // Caches the decoded bitmap only when the first fetch succeeded; after the
                    // stream path, bit is still null and this is skipped.
                    if (bit != null) {
                        CloudCache.cacheScreennailBitmap(this.hudLayer.mContext, bit, item.mFilePath, Gallery.strAccountName);
                    }
                    if (bit != null) {
                        // The bitmap is recycled right after caching, so it must not be used after
                        // this point.
                        bit.recycle();
                    }
                    // The second query checks that the cache now holds the screennail; an empty
                    // result ends with the cache-failure toast.
                    cachepath = CloudCache.queryScreennailCachePath(this.hudLayer.mContext, item.mFilePath, Gallery.strAccountName);
                    if (TextUtils.isEmpty(cachepath)) {
                        ((Gallery) this.hudLayer.mContext).CloseDialog();
                        App.get(this.hudLayer.mContext).showToast(this.hudLayer.mContext.getResources().getString(R.string.cache_image_failed), Toast.LENGTH_SHORT);
                        return;
                    }
                }
                ((Gallery) this.hudLayer.mContext).CloseDialog();
                if (cachepath != null) {
                    item.mMimeType = "image/*";
                    uri = Uri.fromFile(new File(cachepath));
                } else {
                    App.get(this.hudLayer.mContext).showToast(this.hudLayer.mContext.getResources().getString(R.string.set_as_load_image_failure), Toast.LENGTH_SHORT);
                    return;
                }
            }
            // Reached for local items, and for cloud items once a cache file exists.
            Intent intent = Util.createSetAsIntent(uri, item.mMimeType);
            // The flag grants the chosen app read access to the URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ((Activity) this.hudLayer.mContext).startActivity(Intent.createChooser(intent, this.hudLayer.mContext.getText(R.string.set_image)));
        }
    }
}
