/*
 * Points the inherited loading flow at this app's screens: the home step opens HomeActivity, the
 * guide step opens HelpGuideActivity tagged as coming from loading, and the loading view uses the
 * loading layout.
 */
package com.huawei.multiscreen.activity;

import android.content.Intent;

import com.huawei.multiscreen.R;

public class LoadingActivity extends com.huawei.android.ttshare.ui.LoadingActivity {
    @Override
    protected void startHomeActivity(Intent intent) {
        intent.setClass(getContext(), HomeActivity.class);
        startActivity(intent);
    }

    @Override
    protected void startHelpGuide(Intent intent) {
        intent.setClass(this.getContext(), HelpGuideActivity.class);
        intent.putExtra("from_which_activity", "from_loading");
        startActivity(intent);
    }

    @Override
    protected void showLoadingView() {
        setContentView(R.layout.loading);
    }
}
