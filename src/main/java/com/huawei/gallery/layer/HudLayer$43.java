package com.huawei.gallery.layer;

import android.content.DialogInterface;
import android.util.Log;

import com.huawei.hidisk.logic.model.UploadItem;
import com.huawei.hidisk.logic.upload.UploadManager;

    class HudLayer$43 implements DialogInterface.OnClickListener {
        final HudLayer this$0;

        HudLayer$43(HudLayer layer) {
            this.this$0 = layer;
        }

        /**
         * Cancels every entry in the shared uploading view list. A null list does nothing, and
         * null entries are skipped.
         */
        public void onClick(DialogInterface dialog, int which) {
            Log.i("上传文件列表", "上传文件列表" + UploadManager.uploadingViewList);
            if (UploadManager.uploadingViewList != null) {
                for (int i = 0; i < UploadManager.uploadingViewList.size(); ++i) {
                    UploadItem item = (UploadItem) UploadManager.uploadingViewList.get(i);
                    if (item != null) {
                        UploadManager.getInstance(this.this$0.mContext)
                            .CancelUpLoad(item.getmTashHandle(), item.getHandler(), item.getProgressHandelr());

                        // Status 4 is set only after CancelUpLoad returns, so if that call throws,
                        // the item keeps its previous status.
                        item.status = 4;
                    }
                }
            }
        }
    }
