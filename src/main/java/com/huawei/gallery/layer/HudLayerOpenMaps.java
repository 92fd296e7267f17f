/*
 * Runnable that clears the grid selection and opens a map at the first selected item's latitude
 * and longitude through Util.openMaps; with no selected item it does nothing.
 */
package com.huawei.gallery.layer;

import com.huawei.gallery.struct.MediaBucketList;
import com.huawei.gallery.struct.MediaItem;
import com.huawei.gallery.utils.Util;

class HudLayerOpenMaps implements Runnable {
    final HudLayer hudLayer;

    HudLayerOpenMaps(HudLayer hudLayer) {
        this.hudLayer = hudLayer;
    }

    public void run() {
        MediaItem item = MediaBucketList.getFirstItemSelection(this.hudLayer.mGridLayer.getSelectedBuckets());
        if (item != null) {
            this.hudLayer.mGridLayer.deselectAll();
            Util.openMaps(this.hudLayer.mContext, item.mLatitude, item.mLongitude);
        }
    }
}
