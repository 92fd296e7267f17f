/*
 * Each timer run increments the shared initialCount and then posts MSG_SHARE_UPDATED to the
 * owner's handler, whose looper thread decides whether to broadcast.
 */
package com.huawei.stb.cloud.ProductAdapter.Hicloud;

import java.util.TimerTask;

class ShareTimerTask extends TimerTask{
    private final HiCloudShareRequest owner;

    ShareTimerTask(final HiCloudShareRequest owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        HiCloudShareRequest.initialCount ++;
        owner.handler.sendEmptyMessage(HiCloudShareRequest.MSG_SHARE_UPDATED);
    }
}
