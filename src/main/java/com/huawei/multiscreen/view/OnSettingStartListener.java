package com.huawei.multiscreen.view;

/**
 * <功能简述> defines the setting start listener
 */
public interface OnSettingStartListener
{
    /**
     * 
     * [When start setting]
     * 
     * @param view
     *            SettingView
     */
    void onSettingStart(SettingView view);
}
