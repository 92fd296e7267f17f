/*
 * Runnable that MediaQSettingSelectListener gives to the settings activity's executor, so the
 * language query runs there instead of inside the picker callback.
 */
package com.huawei.multiscreen.activity;

class LanguageSettingLoader implements Runnable
{
    final MediaQSettingSelectListener parentListener;

    LanguageSettingLoader(MediaQSettingSelectListener parentListener)
    {
        this.parentListener = parentListener;
    }

    @Override
    public void run()
    {
        parentListener.settingActivity.queryLanguageSetting();
    }

}
