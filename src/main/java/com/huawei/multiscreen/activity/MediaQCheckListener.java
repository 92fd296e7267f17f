/*
 * Connection result listener for the settings tab. On success it opens MediaQSettingActivity; on
 * failure it calls homeActivity.initDeviceManager(). The ip argument is not used, and false is
 * returned in both cases.
 */
package com.huawei.multiscreen.activity;

import android.content.Intent;

import com.huawei.multiscreen.logic.mediaq.ConnectListener;

class MediaQCheckListener implements ConnectListener {
    final SettingTab tab;

    MediaQCheckListener(SettingTab tab) {
        this.tab = tab;
    }

    @Override
    public boolean onConnectFinish(String ip, boolean result) {
        if (result) {
            Intent intent = new Intent(tab.homeActivity,
                    MediaQSettingActivity.class);
            tab.homeActivity.startActivity(intent);
        } else {
            tab.homeActivity.initDeviceManager();
        }
        return false;
    }

}
