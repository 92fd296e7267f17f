/*
 * Runnable that MediaQSettingSelectListener gives to the settings activity's executor, so the
 * locale query runs there instead of inside the picker callback.
 */
package com.huawei.multiscreen.activity;

class LocaleSettingLoader implements Runnable
{
    final MediaQSettingSelectListener parentListener;

    LocaleSettingLoader(MediaQSettingSelectListener parentListener)
    {
        this.parentListener = parentListener;
    }

    @Override
    public void run()
    {
        parentListener.settingActivity.queryLocaleSetting();
    }

}
