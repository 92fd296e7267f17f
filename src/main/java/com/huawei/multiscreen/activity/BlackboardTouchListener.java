/*
 * Touch listener for the settings tab's blackboard area: a touch on ll_blackboard closes the photo
 * chooser popup if it is showing.
 */
package com.huawei.multiscreen.activity;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.multiscreen.R;
import com.huawei.multiscreen.util.Logger;

class BlackboardTouchListener implements View.OnTouchListener {
    final SettingTab tab;

    BlackboardTouchListener(SettingTab tab) {
        this.tab = tab;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
        case R.id.ll_blackboard:
            Logger.debug("SettingTab", "blackBoard-->>");
            if (tab.choosePhotoPopup.isShowing()) {
                tab.choosePhotoPopup.dismiss();
            }
            break;
        default:
            break;
        }
        // Returning false leaves the event unconsumed, so the view's other handlers still receive
        // it.
        return false;
    }
}
