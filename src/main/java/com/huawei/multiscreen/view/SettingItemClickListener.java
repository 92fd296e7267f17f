/*
 * Applies a choice made in the SettingView dialog. The changed listener receives the tapped item
 * before setCheckedItem updates the row, and then the dialog closes. position indexes settingItems
 * directly because the dialog's adapter is built from that same array.
 */
package com.huawei.multiscreen.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * <功能简述> 选项点击Click listener
 */
class SettingItemClickListener implements AdapterView.OnItemClickListener
{
    /**
     * [Setting View]
     */
    final SettingView settingView;
    
    SettingItemClickListener(SettingView settingView)
    {
        this.settingView = settingView;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (settingView.settingChangedListener != null)
        {
            settingView.settingChangedListener.onSettingChanged(settingView,
                settingView.settingItems[position]);
        }
        
        settingView.setCheckedItem(settingView.settingItems[position]);
        settingView.dialog.dismiss();
    }
}
