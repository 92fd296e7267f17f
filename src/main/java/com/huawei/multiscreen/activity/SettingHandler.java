/*
 * Handler for the settings tab: every message, whatever its code, makes the tab reload its display
 * picture through loadDisplayPic(). Each message is also logged at error level under the
 * "SwitchButton" tag.
 */
package com.huawei.multiscreen.activity;

import android.os.Handler;
import android.os.Message;

import com.huawei.multiscreen.util.Logger;

class SettingHandler extends Handler {

    final SettingTab tab;

    SettingHandler(SettingTab tab) {
        this.tab = tab;
    }

    @Override
    public void handleMessage(Message msg) {
        Logger.error("SwitchButton", "handleMessage !!");
        tab.loadDisplayPic();
        super.handleMessage(msg);
    }
};
