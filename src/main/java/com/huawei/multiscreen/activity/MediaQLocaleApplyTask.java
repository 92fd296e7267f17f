/*
 * Sends the chosen locale id through the settings service as the current area for the device in
 * mediaId; settingService must already exist.
 */
package com.huawei.multiscreen.activity;

class MediaQLocaleApplyTask implements Runnable
{

    final MediaQSettingActivity settingActivity;

    final String settingValue;

    MediaQLocaleApplyTask(MediaQSettingActivity settingActivity, String localeId)
    {
        this.settingActivity = settingActivity;
        settingValue = localeId;
    }

    @Override
    public void run()
    {
        settingActivity.settingService.setCurrentArea(settingActivity.mediaId, settingValue);
    }
}
