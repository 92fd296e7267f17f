/*
 * Handles the buttons of BaseActivity's DLNA-service-changing dialog. The left button saves
 * sharing as on, starts progress and enables DMS sharing. The right button turns sharing off, and
 * cancelling only stops progress. All three paths store the current BSSID through the activity's
 * WifiState as the last Wi-Fi name.
 */
package com.huawei.android.ttshare.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;
import com.huawei.android.ttshare.data.PreferenceStore;
import com.huawei.android.ttshare.event.EventDispatcher;
import com.huawei.android.ttshare.ui.LoadingActivity;
import com.huawei.common.library.custom.popup.DialogActionListener;

class ShareDialogListener extends DialogActionListener {
    final BaseActivity activity;

    ShareDialogListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onLeftClick(Dialog dialog, View view) {
        PreferenceStore.getInstance().putBoolean("share_on_off", true);
        EventDispatcher.getInstance().notifyProgressStart();
        DlnaUniswitch.getInstance().dlnaApiDmsEnableShare(true);
        // The same step appears in all three handlers, so the BSSID is recorded whichever way the
        // dialog is closed.
        activity.dlnaController.setLastWifiName(activity.dlnaController.getBssid());
        dialog.dismiss();
    }

    @Override
    public void onRightClick(Dialog dialog, View view) {
        // The right button saves sharing as off, disables DMS sharing and stops progress.
        PreferenceStore.getInstance().putBoolean("share_on_off", false);
        DlnaUniswitch.getInstance().dlnaApiDmsEnableShare(false);
        activity.dlnaController.setLastWifiName(activity.dlnaController.getBssid());
        EventDispatcher.getInstance().notifyProgressStop();
        dialog.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.dlnaController.setLastWifiName(activity.dlnaController.getBssid());
        EventDispatcher.getInstance().notifyProgressStop();
        // Cancelling closes the screen only when it is a LoadingActivity; any other activity stays
        // open.
        if (activity instanceof LoadingActivity) {
            activity.finish();
        }
    }
}
