/*
 * Sends both home-start paths of the inherited guide screen to this package's HomeActivity; the
 * second path also tags the intent as coming from loading.
 */
package com.huawei.multiscreen.activity;

import android.content.Intent;

public class HelpGuideActivity extends com.huawei.android.ttshare.ui.HelpGuideActivity
{
    @Override
    protected void startHome(Intent intent)
    {
        intent.setClass(getContext(), HomeActivity.class);

        startActivity(intent);
    }

    @Override
    protected void startHomeWithReason(Intent intent) {
        intent.setClass(getContext(), HomeActivity.class);
        intent.putExtra("from_which_activity", "from_loading");
        startActivity(intent);
    }
}
