/*
 * Finishes the cloud media activity when the clicked view is its menuButton; clicks on other views
 * do nothing.
 */
package com.huawei.android.ttshare.cloud.ui;

import android.view.View;

class CloudMediaBackClickListener implements View.OnClickListener {

    final CloudMediaActivity activity;

    CloudMediaBackClickListener(CloudMediaActivity cloudMediaActivity) {
        activity = cloudMediaActivity;
    }

    @Override
    public void onClick(View view) {

        if (view == activity.menuButton) {
            activity.finish();
        }
    }
}
