package com.huawei.gallery.layer;

import android.content.DialogInterface;

import com.huawei.cloud.CloudCache;
import com.huawei.gallery.Gallery;
import com.huawei.gallery.struct.MediaItem;
import com.huawei.hidisk.logic.download.DownloadManager;
import com.huawei.hidisk.logic.model.DownloadItem;
import com.huawei.hidisk.ui.download.DownloadHandler;

import java.io.File;
import java.util.ArrayList;

    class HudLayer$6$1 implements DialogInterface.OnClickListener {
        final HudLayer$6 this$1;
        private final String val$existFilePath;
        private final MediaItem val$item;

        HudLayer$6$1(HudLayer$6 handler, String existFilePath, MediaItem item) {
            this.this$1 = handler;
            this.val$existFilePath = existFilePath;
            this.val$item = item;
        }

        /**
         * Confirmed re-download: removes the existing local file and its finished-download record,
         * then downloads the item again into the account's Screennail cache.
         */
        public void onClick(DialogInterface dialog, int which) {
            File downloadImage = new File(this.val$existFilePath);
            ArrayList downloadedList;
            int i;
            DownloadItem item;
            // The downloaded list is touched only when the old file exists. Otherwise the download
            // restarts without any cleanup.
            if (downloadImage.exists()) {
                downloadImage.delete();
                downloadedList = (ArrayList) DownloadManager.map.get("downloaded list");
                if (downloadedList != null) {
                    for (i = 0; i < downloadedList.size(); ++i) {
                        item = (DownloadItem) downloadedList.get(i);
                        // Records are matched by caption against fileName, and every match is
                        // deleted, not only the first.
                        if (this.val$item.mCaption.equals(item.fileName) && this.val$item != null) {
                            DownloadManager.getInstance(this.this$1.this$0.mContext).deleteTask(item, false);
                            DownloadManager.getInstance(this.this$1.this$0.mContext).deleteAlreadDownload();
                        }
                    }
                }
            }

            // A new manager and handler replace the layer's ones on every confirm, whereas the
            // message handler reuses existing ones.
            this.this$1.this$0.downloadManager = new DownloadManager(this.this$1.this$0.mContext);
            this.this$1.this$0.downHandler = new DownloadHandler(this.this$1.this$0.mContext,
                this.this$1.this$0.downloadManager);
            DownloadManager.getInstance(this.this$1.this$0.mContext)
                .startInitDownload(this.this$1.this$0.downHandler, this.val$item,
                CloudCache.CACHEPATH + "/" + Gallery.strAccountName + "/Screennail/" + this.val$item.mFilePath);
        }
    }
