package com.huawei.gallery.layer;

import android.content.Intent;
import android.util.Log;

    class HudLayer$9 implements Runnable {
        final HudLayer this$0;

        HudLayer$9(HudLayer layer) {
            this.this$0 = layer;
        }

        public void run() {
            // Without a grid layer nothing is broadcast or reset, and only the log line runs.
            if (this.this$0.mGridLayer != null) {
                Intent intent = new Intent();
                intent.setAction("com.huawei.android.local.album.import.image");
                intent.setClassName("com.huawei.gallery", "com.huawei.gallery.AutoUpload");
                this.this$0.mContext.sendBroadcast(intent);
                // The flag is set before RemoveCloudSet and the state reset, so those calls
                // already see isImportImage as true.
                GridLayer.isImportImage = true;
                this.this$0.mGridLayer.RemoveCloudSet();
                this.this$0.mGridLayer.deselectAll();
                this.this$0.mGridLayer.setState(0);
            }

            Log.d("ml", "HudLayer--->HudLayer construct--->进入主界面，开始选定相册，然后再选本地图片");
        }
    }
