/*
 * Watches raw touches on home-screen views and always returns false, so no event is consumed and
 * click listeners still receive it. Pressing a menu item clears the current tab's selected state,
 * and a cancelled press restores it. Touches on either blackboard view dismiss the settings tab's
 * photo chooser popup if it is showing. A release on the blackboard view toggles the sliding
 * container.
 */
package com.huawei.multiscreen.activity;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.multiscreen.R;

class HomeTouchListener implements View.OnTouchListener {
    final HomeActivity homeActivity;



    HomeTouchListener(HomeActivity activity) {


        homeActivity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.rl_ishare:
            case R.id.rl_projection:
            case R.id.rl_intervideo:
            case R.id.rl_remoteclient:
            case R.id.rl_mirror:
            case R.id.rl_cloud:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    homeActivity.selectedTab.setSelected(false);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    homeActivity.selectedTab.setSelected(true);
                }
                break;
            case R.id.home_blackboard:
                if (homeActivity.settingTab.getChoosePhotoPopup().isShowing()) {
                    homeActivity.settingTab.getChoosePhotoPopup().dismiss();
                }
                break;
            case R.id.blackboard:
                if (homeActivity.settingTab.getChoosePhotoPopup().isShowing()) {
                    homeActivity.settingTab.getChoosePhotoPopup().dismiss();
                }
                // pendingTab holds the previous event's action, so a cancel toggles only when the
                // prior action was 0, which is MotionEvent.ACTION_DOWN. A cancel after a move
                // leaves the container as it is.
                if (homeActivity.pendingTab == 0 && motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    homeActivity.slidingContainer.toggle();
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    homeActivity.slidingContainer.toggle();
                }
                // remember the last touch action for the next event
                homeActivity.pendingTab = motionEvent.getAction();
        }
        return false;
    }
}
