package com.huawei.gallery.layer;

import android.content.DialogInterface;
import android.util.Log;

import com.huawei.hidisk.logic.download.DownloadManager;
import com.huawei.hidisk.logic.model.DownloadItem;

import java.util.ArrayList;

    class HudLayer$40 implements DialogInterface.OnClickListener {
        final HudLayer this$0;

        HudLayer$40(HudLayer layer) {
            this.this$0 = layer;
        }

        /**
         * Pauses every entry in the shared "download list". A missing list does nothing, and null
         * entries are skipped instead of ending the loop.
         */
        public void onClick(DialogInterface dialog, int which) {
            ArrayList list = (ArrayList) DownloadManager.map.get("download list");
            Log.i("下载列表", "下载列表" + list);
            int i;
            if (list != null) {
                for (i = 0; i < list.size(); ++i) {
                    DownloadItem item = (DownloadItem) list.get(i);
                    if (item != null) {
                        DownloadManager.getInstance(this.this$0.mContext).pauseTask(item);
                    }
                }
            }
        }
    }
