/*
 * Adapts the internet video page to the home screen, building it with false as its second argument
 * and making the back check open the sliding container's left view first.
 */
package com.huawei.multiscreen.activity;

import android.app.Activity;

import com.huawei.android.ttshare.ui.view.InternetVideoPage;

public class HomeMenuDialog extends InternetVideoPage
{
    private HomeActivity homeActivity;

    public HomeMenuDialog(Activity homeActivity)
    {
        super(homeActivity, false);
        this.homeActivity = (HomeActivity) homeActivity;
    }

    @Override
    public boolean canGoBack()
    {
        // The left view is shown only while the home activity is on tab 1, yet true is returned
        // for every tab.
        if (homeActivity.getCurrentTab() == 1)
        {
            homeActivity.getSlidingContainer().showLeftView();
        }
        return true;
    }
}
