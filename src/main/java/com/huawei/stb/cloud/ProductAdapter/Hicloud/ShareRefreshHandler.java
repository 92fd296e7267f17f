/*
 * Turns the share timer's MSG_SHARE_UPDATED ticks into a throttled new-photo broadcast, running on
 * the looper it is given. The static counters initialCount and changeCount on HiCloudShareRequest
 * are shared with ShareTimerTask, which increments initialCount before each tick.
 */
package com.huawei.stb.cloud.ProductAdapter.Hicloud;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.stb.cloud.util.CloudLog;

class ShareRefreshHandler extends Handler {

    private final HiCloudShareRequest owner;

    public ShareRefreshHandler(final HiCloudShareRequest owner, final Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(final Message msg){
        if((msg != null) && (HiCloudShareRequest.MSG_SHARE_UPDATED == msg.what)) {
            // Broadcasts only once either counter reaches 10 and changeCount is positive. For
            // example, initialCount 10 with changeCount 3 sends and resets both, while
            // initialCount 12 with changeCount 0 sends nothing and keeps counting.
            if ((HiCloudShareRequest.initialCount < 10)
                    && (HiCloudShareRequest.changeCount < 10)) {
                //如果不够几张就休息了
                CloudLog.debugTag("HiCloudShareRequest", "No need to send! yet");
            } else if (HiCloudShareRequest.changeCount > 0) {
                //有图片更新，而且更新了一轮，做一次刷新
                CloudLog.debugTag("HiCloudShareRequest", "Send refresh message! ");
                Intent intent = new Intent("com.huawei.stb.cloud.newphoto");
                final String extra =  String.valueOf(owner.getAccountId());
                intent.putExtra("ACCOUNTID", extra);
                owner.context.sendBroadcast(intent);
                HiCloudShareRequest.initialCount = 0;
                HiCloudShareRequest.changeCount = 0;
            }
        } else {
            CloudLog.debugTag("HiCloudShareRequest", "Share Timer wrong ! ");
        }
    }

}
