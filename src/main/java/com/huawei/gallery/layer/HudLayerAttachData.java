/*
 * Runnable that takes the first selected media item and clears the grid selection. If the item's
 * parent set has a Picasa album id other than -1, it then starts the Photographs activity for a
 * result, using an ACTION_ATTACH_DATA intent that carries the item's content URI.
 */
package com.huawei.gallery.layer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.huawei.gallery.Photographs;
import com.huawei.gallery.struct.MediaBucketList;
import com.huawei.gallery.struct.MediaItem;

class HudLayerAttachData implements Runnable {
    final HudLayer hudLayer;

    HudLayerAttachData(HudLayer hudLayer) {
        this.hudLayer = hudLayer;
    }

    public void run() {
        // A null item ends the run and leaves the selection unchanged.
        MediaItem item = MediaBucketList.getFirstItemSelection(this.hudLayer.mGridLayer.getSelectedBuckets());
        if (item != null) {
            this.hudLayer.mGridLayer.deselectAll();
            if (item.mParentMediaSet.mPicasaAlbumId != -1) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setClass(this.hudLayer.mContext, Photographs.class);
                intent.setData(Uri.parse(item.mContentUri));
                // FLAG_GRANT_READ_URI_PERMISSION lets the receiver read the content
                // URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ((Activity) this.hudLayer.mContext).startActivityForResult(intent, 0);
            }
        }
    }
}
