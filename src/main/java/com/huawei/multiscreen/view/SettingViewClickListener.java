/*
 * Responds to a tap on a SettingView. The start listener is told first, the dialog is built only
 * on the first tap, and that same dialog is shown on this tap and every later one.
 */
package com.huawei.multiscreen.view;

import android.view.View;

/**
 * <功能简述> 设置View Click listener
 */
class SettingViewClickListener implements View.OnClickListener
{
    /**
     * [Setting view]
     */
    final SettingView settingView;
    
    SettingViewClickListener(SettingView settingView)
    {
        this.settingView = settingView;
    }
    
    @Override
    public void onClick(View v)
    {
        if (settingView.settingStartListener != null)
        {
            settingView.settingStartListener.onSettingStart(settingView);
        }
        if (settingView.dialog == null)
        {
            settingView.showDialog();
        }
        settingView.dialog.show();
    }
}
