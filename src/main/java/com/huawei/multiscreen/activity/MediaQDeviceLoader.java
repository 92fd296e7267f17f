/*
 * Calls the settings service's connectWifi for the current mediaId with the selected network's
 * name and label and the device name; settingService and settingsManager must already be set.
 */
package com.huawei.multiscreen.activity;

class MediaQDeviceLoader implements Runnable
{

    final MediaQSettingActivity settingActivity;

    MediaQDeviceLoader(MediaQSettingActivity settingActivity)
    {
        this.settingActivity = settingActivity;
    }

    @Override
    public void run()
    {
        settingActivity.settingService.connectWifi(settingActivity.mediaId,
                settingActivity.settingsManager.getName(), settingActivity.settingsManager.getLabel(),
                settingActivity.deviceName);
    }
}
