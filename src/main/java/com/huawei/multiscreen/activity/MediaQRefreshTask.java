/*
 * Sends the secondary key through the settings service, then schedules message 96 three seconds
 * later so the handler can finish the WiFi switch.
 */
package com.huawei.multiscreen.activity;

class MediaQRefreshTask implements Runnable
{

    final MediaQSettingActivity settingActivity;

    MediaQRefreshTask(MediaQSettingActivity settingActivity)
    {
        this.settingActivity = settingActivity;
    }

    @Override
    public void run()
    {
        settingActivity.settingService.sendSecondaryKey();
        settingActivity.handler.sendEmptyMessageDelayed(96, 3000);
    }
}
