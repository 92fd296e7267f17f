package com.huawei.multiscreen.activity;

import com.huawei.multiscreen.util.Logger;
import com.huawei.multiscreen.view.OnSlidingListener;

class SlidingListenerImpl implements OnSlidingListener {
    final HomeActivity homeActivity;




    SlidingListenerImpl(HomeActivity homeActivity) {

        this.homeActivity = homeActivity;
    }

    @Override
    public void onSliding() {
    }

    @Override
    public void onSlidingTouchDown(boolean touchDown) {


    }

    /**
     * isOpen is true while the left menu is open. Status 0 on close shows the push tip. Status 2
     * shows the share tab when its page slides in and hides it when the menu opens, and 4 does the
     * same for the app market. Status 3 on close resets the setting switches. Other values are
     * only logged.
     */
    @Override
    public void onSlidingStateChanged(boolean isOpen, int status) {
        Logger.error("HomeActivity", "onSlidingEnd");
        if (!isOpen && status == 0) {
            homeActivity.showPushTip();
        }
        if (status == 2) {
            if (!isOpen) {
                homeActivity.shareTab.onTabShown();
            } else {
                homeActivity.shareTab.onTabHidden();
            }
        }
        if (!isOpen && status == 3) {
            Logger.info("HomeActivity", "onReset initSwitchStatus");
            homeActivity.settingTab.refreshAllSettings();
        }
        if (status == 4) {
            if (!isOpen) {
                homeActivity.appMarketTab.onTabShown();
            } else {
                homeActivity.appMarketTab.onTabHidden();
            }
        }
    }
}
