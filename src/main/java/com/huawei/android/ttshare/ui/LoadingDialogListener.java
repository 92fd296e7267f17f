/*
 * Reacts to a dialog's left, right and cancel actions by setting package-visible flags on the
 * LoadingActivity it holds. The left button opens a system settings screen, the right button marks
 * the activity as loaded and waited, and cancel finishes the activity and stops AppBackEndService.
 */
package com.huawei.android.ttshare.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.huawei.android.ttshare.base.AppBackEndService;
import com.huawei.android.ttshare.util.SdkVersion;
import com.huawei.common.library.custom.popup.DialogActionListener;

/**
 * launch loading dialog listener
 *
 */
class LoadingDialogListener extends DialogActionListener
{
    final LoadingActivity activity;
    
    /**
     * 
     * constructor
     * 
     * @param activity
     */
    LoadingDialogListener(LoadingActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onLeftClick(Dialog dialog, View v)
    {
        dialog.dismiss();
        // pendingStart is set before leaving for settings, and onCancel is the only handler here
        // that clears it.
        activity.pendingStart = true;
        
        Intent intent;
        // Values of SdkVersion.sdkVersion above 10 open the general settings screen; 10 or below
        // opens the wireless settings screen, e.g. 8 gives ACTION_WIRELESS_SETTINGS.
        if (SdkVersion.sdkVersion > 10)
        {
            intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        }
        else
        {
            intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
        }
        activity.startActivity(intent);
    }

    @Override
    public void onRightClick(Dialog dialog, View v)
    {
        dialog.dismiss();
        activity.pendingStart = true;
        activity.loaded = true;
        activity.waited = true;
    }
    
    @Override
    public void onCancel(DialogInterface dialog)
    {
        activity.pendingStart = false;
        // Finishing the activity does not stop a started service, so AppBackEndService is stopped
        // with an explicit intent built on the application context.
        activity.finish();
        activity.stopService(new Intent(activity.getApplicationContext(), AppBackEndService.class));
    }
}
