/*
 * Records the user's sharing choice from a dialog: the left button turns sharing on, while the
 * right button and cancel turn it off. Each path stores the choice under "share_on_off" in
 * PreferenceStore, passes the same value to DlnaUniswitch's dlnaApiDmsEnableShare, and then sets
 * waited on the LoadingActivity.
 */
package com.huawei.android.ttshare.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;
import com.huawei.android.ttshare.data.PreferenceStore;
import com.huawei.common.library.custom.popup.DialogActionListener;

class ShareToggleDialogListener extends DialogActionListener
{
    final LoadingActivity activity;
    
    /**
     * 
     * constructor
     * 
     * @param activity
     */
    ShareToggleDialogListener(LoadingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(Dialog dialog, View v)
    {
        dialog.dismiss();
        PreferenceStore.getInstance().putBoolean("share_on_off", true);
        DlnaUniswitch.getInstance().dlnaApiDmsEnableShare(true);
        // Only when sharing is turned on is the player manager's friendly name read and set back
        // unchanged.
        String friendlyName = activity.playerManager.getFriendlyName();
        activity.playerManager.setFriendlyName(friendlyName);
        activity.waited = true;
    }

    @Override
    public void onRightClick(Dialog dialog, View v)
    {
        dialog.dismiss();
        PreferenceStore.getInstance().putBoolean("share_on_off", false);
        DlnaUniswitch.getInstance().dlnaApiDmsEnableShare(false);
        activity.waited = true;
    }
    
    @Override
    public void onCancel(DialogInterface dialog)
    {
        // Cancelling counts as declining: it makes the same writes as the right button, with no
        // dismiss call since the dialog is already being cancelled.
        PreferenceStore.getInstance().putBoolean("share_on_off", false);
        DlnaUniswitch.getInstance().dlnaApiDmsEnableShare(false);
        activity.waited = true;
    }
}
