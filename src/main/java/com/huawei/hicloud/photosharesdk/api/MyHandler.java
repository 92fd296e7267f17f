/*
 * Handles messages posted to this handler by their code: one code opens the photo stream and then
 * starts the personal photo folder sync, another starts the received-folder sync and, only when
 * the contact switch is on, the shared-folder sync. Other codes do nothing.
 */
package com.huawei.hicloud.photosharesdk.api;

import android.os.Handler;
import android.os.Message;

import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.logic.PhotoStreamController;
import com.huawei.hicloud.photosharesdk.logic.sync.LocalCloudSync;

/**
 * MyHandler.
 */
class MyHandler extends Handler {
    /**
     * <div class="zh">
     * MyHandler处理消息函数。
     * </div>
     *
     * <div class="en">
     * MyHandler handles message functions.
     * </div>
     *
     * @param msg Message object.
     */
    @Override
    public void handleMessage(Message msg) {
        // Only msg.what is read; the message's args and obj are ignored.
        switch (msg.what) {
            // authentication succeeded for my photo
            case 276:
                if (LogHelper.IS_LOG_OPEN) {
                    LogHelper.d("", "auth myphoto success start");
                }
                PhotoStreamController.openPhotoStream(ApplicationContext.getContext());
                LocalCloudSync.getInstance().startSync(4,
                    "/Photoshare/myphoto", 4);

                break;
            // authentication succeeded for shared photos
            case 277:
                if (LogHelper.IS_LOG_OPEN) {
                    LogHelper.d("", "auth share success start");
                }
                // The switch is read when the message is handled, so a change made after posting
                // still applies.
                if (SwitcherSetting.getSwitcher(ApplicationContext.getContext(), SwitcherSetting.RECSWITCHER)) {
                    LocalCloudSync.getInstance().startSync(3,
                        "/PhotoshareShared", 4);
                }

                // Runs whatever the switch state is.
                LocalCloudSync.getInstance().startSync(2,
                    "/PhotoshareReceived", 4);
                break;
            // Unknown codes are dropped without logging.
            default:
                break;
        }
    }
}
