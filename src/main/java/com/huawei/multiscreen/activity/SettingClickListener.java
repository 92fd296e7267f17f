/*
 * Click handler for the settings tab. It covers the tips link, the choice between the default
 * photo frame and the user's own photo, the photo picker popup, the device settings entry, and the
 * help, feedback and about pages. The photo choice is stored under "default_pic" in the default
 * shared preferences, and tab.refreshSmallPhoto() runs after each write. The popup and the device
 * manager are created on first use and kept on the tab for later clicks.
 */
package com.huawei.multiscreen.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.huawei.multiscreen.R;
import com.huawei.multiscreen.logic.mediaq.impl.MediaQLogicImpl;
import com.huawei.multiscreen.view.PhotoPickerPopup;

class SettingClickListener implements View.OnClickListener {
    final SettingTab tab;

    SettingClickListener(SettingTab tab) {
        this.tab = tab;
    }


    @Override
    @SuppressLint("ShowToast")
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
        case R.id.tips_more:
            // The tips link opens the sliding container's left view.
            tab.homeActivity.getSlidingContainer().showLeftView();
            break;
        case R.id.iv_default_pho:
            // The choice is stored, so loadDisplayPic keeps the default frame on the next start.
            PreferenceManager.getDefaultSharedPreferences(tab.homeActivity)
                    .edit().putBoolean("default_pic", true).commit();
            tab.setDefaultPhotoFrame(true);
            tab.refreshSmallPhoto();
            Toast.makeText(tab.homeActivity, R.string.change_sucess_user,
                    Toast.LENGTH_SHORT).show();
            break;
        case R.id.ib_add_pho:
            // commit() writes synchronously, so false is stored before refreshSmallPhoto() and the
            // checks below run.
            PreferenceManager.getDefaultSharedPreferences(tab.homeActivity)
                    .edit().putBoolean("default_pic", false).commit();
            tab.refreshSmallPhoto();
            // The toast and the frame change happen only when the own photo is already loaded.
            if (tab.photoBitmap != null) {
                Toast.makeText(tab.homeActivity, R.string.change_sucess_user,
                        Toast.LENGTH_SHORT).show();
                tab.setDefaultPhotoFrame(false);
            }
            // This button opens the picker only while the small add button is hidden; when the
            // small button is visible, its own click opens the picker instead.
            if (tab.addPhotoSmallButton.getVisibility() != View.VISIBLE) {
                // The popup is built once from pho_choose_pop_lay and reused, and the isShowing
                // check prevents a second show while it is open.
                if (tab.choosePhotoPopup == null) {
                    tab.choosePhotoPopup = new PhotoPickerPopup(
                            View.inflate(tab.homeActivity,
                                    R.layout.pho_choose_pop_lay, null),
                            tab.homeActivity);
                }
                if (!tab.choosePhotoPopup.isShowing()) {
                    // The popup is anchored at the bottom relative to blackboardLayout; touching
                    // the blackboard closes it through BlackboardTouchListener.
                    tab.choosePhotoPopup.showAtLocation(tab.blackboardLayout,
                            Gravity.BOTTOM, 0, 0);
                }
            }
            break;
        case R.id.iv_add_pho_small:
            if (tab.addPhotoSmallButton.getVisibility() == View.VISIBLE) {
                if (tab.choosePhotoPopup == null) {
                    tab.choosePhotoPopup = new PhotoPickerPopup(
                            View.inflate(tab.homeActivity,
                                    R.layout.pho_choose_pop_lay, null),
                            tab.homeActivity);
                }
                if (!tab.choosePhotoPopup.isShowing()) {
                    tab.choosePhotoPopup.showAtLocation(tab.blackboardLayout,
                            Gravity.BOTTOM, 0, 0);
                }
            }
            break;
        case R.id.rl_mediaq_setting:
            // The device manager is created on first use, and tab.callback is attached to it once
            // so later connect results reach the tab.
            if (tab.deviceManager == null) {
                tab.deviceManager = new MediaQLogicImpl();
                tab.deviceManager.setConnectListener(tab.callback);
            }
            String serverIp = tab.deviceManager
                    .getConnectedIp();
            // With no connected ip, the home activity sets up the device manager; once
            // getConnectedIp() returns an address, the request goes straight to that address
            // through tab.sendRequest.
            if (serverIp == null) {
                tab.homeActivity.initDeviceManager();
            } else {
                tab.sendRequest(serverIp);
            }
            break;
        case R.id.rl_help:
            // Guide page
            intent = new Intent(tab.homeActivity, HelpGuideActivity.class);
            // The "from_which_activity" extra marks the guide as opened from settings.
            intent.putExtra("from_which_activity",
                    "from_settings");
            tab.homeActivity.startActivity(intent);
            break;
        case R.id.rl_feedback:
            // Feedback page
            intent = new Intent(tab.homeActivity, FeedBackActivity.class);
            tab.homeActivity.startActivity(intent);
            break;
        case R.id.rl_about:
            // About page
            intent = new Intent(tab.homeActivity, AboutActivity.class);
            tab.homeActivity.startActivity(intent);
            break;
        default:
            break;
        }
    }
}
