/*
 * Runnable that needs exactly one selected bucket. With none or several, it shows a toast asking
 * for an album or a single album. With one, it sends message 63 to the HUD layer's handler,
 * carrying that bucket's media-set path under the key "path".
 */
package com.huawei.gallery.layer;

import android.os.Bundle;
import android.widget.Toast;
import android.os.Message;

import com.huawei.app.App;
import com.huawei.gallery.R;
import com.huawei.gallery.struct.MediaBucket;

import java.util.ArrayList;

class HudLayerImportAlbum implements Runnable {
    final HudLayer hudLayer;

    HudLayerImportAlbum(HudLayer hudLayer) {
        this.hudLayer = hudLayer;
    }

    public void run() {
        ArrayList<MediaBucket> list = this.hudLayer.mGridLayer.getSelectedBuckets();
        if (list.size() == 0) {
            App.get(this.hudLayer.mContext).showToast(this.hudLayer.mContext.getResources().getString(R.string.select_album_import), Toast.LENGTH_LONG);
        } else if (list.size() > 1) {
            App.get(this.hudLayer.mContext).showToast(this.hudLayer.mContext.getResources().getString(R.string.select_single_album_import), Toast.LENGTH_LONG);
        } else {
            Message mes = new Message();
            // The what code and the bundle are the only data the handler receives, so the
            // receiving side must match both the code and the "path" key.
            mes.what = 63;
            Bundle data = new Bundle();
            data.putString("path", list.get(0).mediaSet.myPath);
            mes.setData(data);
            this.hudLayer.mHandler.sendMessage(mes);
        }
    }
}
