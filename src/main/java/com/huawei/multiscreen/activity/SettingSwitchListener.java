/*
 * Handles the settings tab's switches, chosen by view id. Each switch writes its own setting: the
 * share flag through tab.saveOpenShare(), the 3G download choice through tab.onSettingChanged,
 * vibration through VibrateSettings, the floating view flag in default shared preferences, the
 * camera push flag in PreferenceStore, and user behavior collection through Categories. The 3G and
 * camera push switches ignore checkState: they flip their own stored state and set the switch to
 * match.
 */
package com.huawei.multiscreen.activity;

import android.preference.PreferenceManager;
import android.view.View;

import com.huawei.android.ttshare.data.PreferenceStore;
import com.huawei.common.library.category.Categories;
import com.huawei.multiscreen.MultiScreenApplication;
import com.huawei.multiscreen.R;
import com.huawei.multiscreen.util.Logger;
import com.huawei.multiscreen.view.OnSwitchChangedListener;
import com.huawei.remote.client.config.VibrateSettings;

class SettingSwitchListener implements OnSwitchChangedListener {

    final SettingTab tab;

    SettingSwitchListener(SettingTab tab) {
        this.tab = tab;
    }

    @Override
    public void onChanged(View view, boolean checkState) {

        switch (view.getId()) {
        case R.id.sb_open_share:
            // openShareOn is set before saveOpenShare() in both branches, so the save sees the new
            // value.
            if (checkState) {
                tab.openShareOn = true;
                tab.saveOpenShare();
            } else {
                tab.openShareOn = false;
                tab.saveOpenShare();
            }
            break;
        case R.id.sb_3g_download:
            // tab.pending flips on every event, whatever checkState says. For example, false
            // becomes true, the switch is set on and onSettingChanged(true) runs; the next event
            // turns both back off.
            tab.pending = !tab.pending;
            if (tab.pending) {
                tab.download3gSwitch.setIsOn(true);
                tab.onSettingChanged(true);
            } else {
                Logger.info("SettingTab", "download only wifi..........");
                tab.download3gSwitch.setIsOn(false);
                tab.onSettingChanged(false);
            }
            break;
        case R.id.sb_vibrative:
            VibrateSettings.setVibrateEnabled(tab.homeActivity, checkState);
            break;
        case R.id.sb_re_control:
            // The floating-view switch writes the flag SettingTab.isFloatingViewEnabled reads.
            PreferenceManager.getDefaultSharedPreferences(MultiScreenApplication.getAppContext())
                    .edit().putBoolean("floating_view_status", checkState).commit();
            break;
        case R.id.sb_camera_push:
            // The stored "camera_push_off" flag is read and inverted, and the switch is set to the
            // new value: if the flag was false, it becomes true and the switch is set on.
            if (PreferenceStore.getInstance().getBoolean(
                    "camera_push_off", false)) {
                PreferenceStore.getInstance().putBoolean(
                        "camera_push_off", false);
                tab.cameraPushSwitch.setIsOn(false);
            } else {
                PreferenceStore.getInstance().putBoolean(
                        "camera_push_off", true);
                tab.cameraPushSwitch.setIsOn(true);
            }
            break;
        case R.id.sb_userbehavior:
            Categories.setEnabled(MultiScreenApplication.getAppContext(),
                    checkState);
            // After the setting changes, the tab reads it again through loadUserBehavior().
            tab.loadUserBehavior();
            break;

        default:
            break;
        }
    }
}
