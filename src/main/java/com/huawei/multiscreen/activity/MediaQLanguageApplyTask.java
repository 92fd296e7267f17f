/*
 * Sends the chosen language id through the settings service for the device in mediaId;
 * settingService must already exist, and MediaQConnectInitTask is what creates it.
 */
package com.huawei.multiscreen.activity;

class MediaQLanguageApplyTask implements Runnable
{

    final MediaQSettingActivity settingActivity;

    final String settingValue;

    MediaQLanguageApplyTask(MediaQSettingActivity settingActivity, String languageId)
    {
        this.settingActivity = settingActivity;
        settingValue = languageId;
    }

    @Override
    public void run()
    {
        settingActivity.settingService.setCurrentLanguage(settingActivity.mediaId, settingValue);
    }
}
