/*
 * Runs queryNetworkSetting and then posts message 80, carrying the progress dialog, to the
 * settings activity's handler.
 */
package com.huawei.multiscreen.activity;

import android.app.ProgressDialog;
import android.os.Message;

class MediaQConnectDismissTask implements Runnable
{

    final MediaQSettingActivity settingActivity;

    final ProgressDialog progressDialog;

    MediaQConnectDismissTask(MediaQSettingActivity settingActivity, ProgressDialog progressDialog)
    {
        this.settingActivity = settingActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run()
    {
        settingActivity.queryNetworkSetting();
        // The message is posted only after the query returns; in MediaQConnectHandler, 80
        // dismisses the dialog and then shows the network list or connects the phone.
        Message.obtain(settingActivity.handler, 80, progressDialog)
                .sendToTarget();
    }
}
