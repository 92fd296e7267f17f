/*
 * Click handler for the cloud tab entry in CloudHomeActivity. A logged-in user is switched to tab
 * 6 after personTab's name is updated. Otherwise the target is tab 5, after
 * cloudPage.restoreLastLogin(). Clicking an entry that is already selected only refreshes the
 * sliding container.
 */
package com.huawei.multiscreen.activity;

import android.view.View;

import com.huawei.android.ttshare.cloud.CloudLoginState;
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
            // The login state chooses the target tab, and v.isSelected() tells whether this entry
            // is already the current one, in which case only a refresh happens.
            if (CloudLoginState.isLoggedIn(activity.getApplicationContext())) {
                if (v.isSelected()) {
                    activity.slidingContainer.refresh();
                } else {
                    // currentTab is set before the container is switched to it.
                    activity.currentTab = 6;
                    activity.personTab.updateName();
                    activity.slidingContainer.setCurrentTab(activity.currentTab);
                    activity.selectTab(v);
                    activity.slidingContainer.refresh();
                }
            } else {
                if (!v.isSelected()) {
                    activity.currentTab = 5;
                    // The last login is restored before the container switches, so the page is
                    // prepared before it is shown.
                    activity.cloudPage.restoreLastLogin();
                    activity.slidingContainer.setCurrentTab(activity.currentTab);
                    activity.selectTab(v);
                    activity.slidingContainer.refresh();
                } else {
                    activity.slidingContainer.refresh();
                }
            }
            break;
        default:
            break;
        }
    }
}
