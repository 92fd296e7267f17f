/*
 * Forwards the device's WiFi connect result to MediaQSettingActivity's handler as message code 64,
 * with the result boxed as the message object. It first logs the result together with the
 * currently selected WiFi entry.
 */
package com.huawei.multiscreen.activity;

import android.os.Message;

import com.huawei.multiscreen.logic.mediaq.WifiNotifyListener;
import com.huawei.multiscreen.util.Logger;

/**
 * Callback notified with the result of connecting the MediaQ device to the
 * selected WiFi network.
 */
class MediaQWifiCallback implements WifiNotifyListener {
    final MediaQSettingActivity activity;

    MediaQWifiCallback(MediaQSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onWifiResult(boolean result) {
        Logger.debug("MultiScreen.MediaQ.MediaQSettingActivity", "MediaQ连接WiFi结果：" + result + " 当前选择的WiFi："
                + String.valueOf(activity.settingsManager));
        // The message is sent only while a WiFi entry is selected (settingsManager is set by
        // WifiItemClickListener), so a result that arrives with no selection is only logged.
        if (activity.settingsManager != null) {
            Message msg = Message.obtain(activity.handler, 64,
                    Boolean.valueOf(result));
            msg.sendToTarget();
        }
        return false;
    }

}
