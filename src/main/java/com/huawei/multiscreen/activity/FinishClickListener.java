/*
 * Closes the about screen when a view bound to this listener is clicked, by calling finish on the
 * AboutActivity passed in at construction.
 */
package com.huawei.multiscreen.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{

    final AboutActivity aboutActivity;

    FinishClickListener(AboutActivity aboutActivity)
    {
        this.aboutActivity = aboutActivity;
    }

    @Override
    public void onClick(View v)
    {
        aboutActivity.finish();
    }
}
