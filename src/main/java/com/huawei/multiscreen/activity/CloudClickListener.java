package com.huawei.multiscreen.activity;

import android.view.View;

import com.huawei.android.ttshare.cloud.CloudAccount2;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.multiscreen.R;

class CloudClickListener implements View.OnClickListener {
    final CloudHomeActivity activity;

    CloudClickListener(CloudHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_cloud:
            LogUtil.info("CloudHomeActivity", "go to hiCloud");
            // Logged-in users get tab 6 with loggedInPage. Others get tab 5 with cloudPage.
            if (CloudAccount2.isLoggedIn(activity.getApplicationContext())) {
                // Tapping the tab that is already selected only refreshes the switcher.
                if (v.isSelected()) {
                    activity.pageSwitcher.refresh();
                } else {
                    // selectedTab is set before selectPage, which is passed this field.
                    activity.selectedTab = 6;
                    activity.loggedInPage.refresh();
                    activity.pageSwitcher.selectPage(activity.selectedTab);
                    activity.highlightTab(v);
                    activity.pageSwitcher.refresh();
                }
            } else {
                if (!v.isSelected()) {
                    activity.selectedTab = 5;
                    // The page is shown before the switcher selects it and refreshes.
                    activity.cloudPage.show();
                    activity.pageSwitcher.selectPage(activity.selectedTab);
                    activity.highlightTab(v);
                    activity.pageSwitcher.refresh();
                } else {
                    activity.pageSwitcher.refresh();
                }
            }
            break;
        default:
            break;
        }
    }
}
