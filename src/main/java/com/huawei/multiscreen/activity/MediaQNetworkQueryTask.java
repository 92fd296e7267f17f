package com.huawei.multiscreen.activity;

/**
 * The network poll of message 81. The query talks to the box, so it runs on the executor like every
 * device request, after the task that sets up settingService.
 */
class MediaQNetworkQueryTask implements Runnable
{

    final MediaQSettingActivity settingActivity;

    MediaQNetworkQueryTask(MediaQSettingActivity settingActivity)
    {
        this.settingActivity = settingActivity;
    }

    @Override
    public void run()
    {
        settingActivity.queryNetworkSetting();
    }
}
