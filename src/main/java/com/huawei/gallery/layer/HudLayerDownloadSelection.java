/*
 * Runnable that starts downloading the selected buckets after a size check. With nothing selected,
 * it broadcasts the select-album action to AutoUpload. Otherwise it locks DownloadManager.map and
 * adds the item count of the first selected bucket to the size of the map's download list.
 * Depending on that total it may ask for confirmation or refuse; if neither, it calls
 * downloadImages and clears the selection. An IOException from this path is printed and ends the
 * run.
 */
package com.huawei.gallery.layer;

import android.content.Intent;
import android.widget.Toast;
import android.util.Log;

import com.huawei.app.App;
import com.huawei.comm.services.connection.ConnectionTask;
import com.huawei.gallery.R;
import com.huawei.gallery.struct.MediaBucket;
import com.huawei.hidisk.logic.download.DownloadManager;

import java.io.IOException;
import java.util.ArrayList;

class HudLayerDownloadSelection implements Runnable {
    final HudLayer hudLayer;

    HudLayerDownloadSelection(HudLayer hudLayer) {
        this.hudLayer = hudLayer;
    }

    public void run() {
        try {
            ArrayList<MediaBucket> list = this.hudLayer.mGridLayer.getSelectedBuckets();
            if (list.size() == 0) {
                Intent intent = new Intent();
                intent.setAction("com.huawei.android.please.select.album");
                intent.setClassName(this.hudLayer.mContext.getPackageName(), "com.huawei.gallery.AutoUpload");
                this.hudLayer.mContext.sendBroadcast(intent);
            } else if (list.size() > 0) {
                synchronized (DownloadManager.map) {
                    ArrayList downloadingAlbums = (ArrayList) DownloadManager.map.get("download list");
                    // Only the items of the first selected bucket are counted; a missing download
                    // list adds nothing.
                    int size = list.get(0).mediaItems.size();
                    if (downloadingAlbums != null) {
                        size += downloadingAlbums.size();
                    }
                    Log.d("Hudlayer", "size-------->" + size);
                    // More than 10 pending downloads needs confirmation off Wi-Fi; more than 20 is refused
                    if (size > 10 && size <= 20) {
                        // Example: 8 items plus 5 queued gives 13, which off Wi-Fi builds the
                        // download confirmation and returns without downloading, while on Wi-Fi it
                        // falls through to the download.
                        if (!ConnectionTask.isWifi(this.hudLayer.mContext)) {
                            this.hudLayer.buildDownloadConfirm();
                            return;
                        }
                    } else if (size > 20) {
                        App.get(this.hudLayer.mContext).showToast(this.hudLayer.mContext.getResources().getString(R.string.max_of_downloading), Toast.LENGTH_LONG);
                        return;
                    }
                }
                // Reached for totals of 10 or less, or 11 to 20 on Wi-Fi, after the lock on the
                // map is released.
                this.hudLayer.downloadImages();
                this.hudLayer.mGridLayer.deselectAll();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
