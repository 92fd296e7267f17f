package com.huawei.gallery.layer;

import android.content.DialogInterface;
import android.content.Intent;

import com.huawei.cloud.CloudCache;
import com.huawei.gallery.Gallery;
import com.huawei.gallery.struct.MediaItem;

    class HudLayer$6$2 implements DialogInterface.OnClickListener {
        final HudLayer$6 this$1;
        private final MediaItem val$item;
        private final String val$savePath;

        HudLayer$6$2(HudLayer$6 handler, MediaItem item, String savePath) {
            this.this$1 = handler;
            this.val$item = item;
            this.val$savePath = savePath;
        }

        /**
         * Declined re-download: keeps the existing file and broadcasts savePath under the
         * save-path action. Nothing is sent when the context is null.
         */
        public void onClick(DialogInterface dialog, int which) {
            System.out.println("图片存放路径为：" + CloudCache.CACHEPATH + "/" + Gallery.strAccountName + "/Screennail/" + this.val$item.mFilePath);
            if (this.this$1.this$0.mContext != null) {
                Intent save = new Intent();
                save.setAction("com.huawei.android.show.image.save.path");
                // The explicit class name limits delivery to that one receiver.
                save.setClassName("com.huawei.gallery", "com.huawei.gallery.AutoUpload");
                save.putExtra("imagePath", this.val$savePath);
                this.this$1.this$0.mContext.sendBroadcast(save);
            }

        }
    }
