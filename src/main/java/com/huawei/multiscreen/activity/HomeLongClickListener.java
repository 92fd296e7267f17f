/*
 * Consumes long presses on the views it is attached to: returning true tells Android the press was
 * handled, so no click is delivered for it afterwards.
 */
package com.huawei.multiscreen.activity;

import android.view.View;

/**
 * 首页长按事件
 * 
 */
class HomeLongClickListener implements View.OnLongClickListener
{

    final HomeActivity homeActivity;

    HomeLongClickListener(HomeActivity homeActivity)
    {
        this.homeActivity = homeActivity;
    }

    @Override
    public boolean onLongClick(View v)
    {
        v.getId();

        return true;
    }
}
