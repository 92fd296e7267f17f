package com.huawei.multiscreen.activity;

import android.support.v4.app.FragmentActivity;

import com.huawei.pushapp.PushAppApplication;
import com.huawei.pushapp.activity.AppListController;

public class AppMarketTab extends AppListController
{

    /** Home activity */
    private HomeActivity homeActivity;

    public AppMarketTab(FragmentActivity activity)
    {
        super(activity, true);
        // The cast requires the hosting activity to be a HomeActivity; any other activity throws
        // here.
        homeActivity = (HomeActivity) activity;
        // Passes the application context rather than the activity.
        PushAppApplication.setAppContext(activity.getApplicationContext());
    }

    /**
     * Its page slid in: the list resumes.
     */
    public void onTabShown()
    {
        resume();
    }

    /**
     * Its page slid away: the list pauses.
     */
    public void onTabHidden()
    {
        pause();
    }

    /**
     * Opens the left menu while the app market tab (4) is current.
     */
    @Override
    public void finishActivity()
    {
        if (homeActivity.getCurrentTab() == 4)
        {
            homeActivity.getSlidingContainer().showLeftView();
        }
    }
}
