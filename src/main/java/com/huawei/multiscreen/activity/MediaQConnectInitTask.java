/*
 * Creates the MediaQ logic service and registers the activity's serviceCallback as its WiFi notify
 * listener. It then waits one second, queries locale, language and network settings in turn, and
 * finally posts 48 so the handler dismisses the progress dialog.
 */
package com.huawei.multiscreen.activity;

import android.app.ProgressDialog;
import android.os.Message;

import com.huawei.multiscreen.logic.mediaq.impl.MediaQLogicImpl;

class MediaQConnectInitTask implements Runnable
{

    final MediaQSettingActivity settingActivity;

    final ProgressDialog progressDialog;

    MediaQConnectInitTask(MediaQSettingActivity settingActivity, ProgressDialog progressDialog)
    {
        this.settingActivity = settingActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run()
    {
        settingActivity.settingService = new MediaQLogicImpl();
        settingActivity.settingService.setWifiNotifyListener(settingActivity.serviceCallback);
        try
        {
            // If the sleep is interrupted it ends early and the three queries still run.
            Thread.sleep(1000);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        settingActivity.queryLocaleSetting();
        settingActivity.queryLanguageSetting();
        settingActivity.queryNetworkSetting();
        Message.obtain(settingActivity.handler, 48, progressDialog)
                .sendToTarget();
    }

}
