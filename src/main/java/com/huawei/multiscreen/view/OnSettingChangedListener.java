/*
 * Callback receiving a SettingView and the item just chosen in it.
 */
package com.huawei.multiscreen.view;

public interface OnSettingChangedListener
{
    void onSettingChanged(SettingView view, CharSequence charSequence);
}
