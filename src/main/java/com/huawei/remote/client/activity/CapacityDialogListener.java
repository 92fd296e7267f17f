/*
 * Handles the two buttons of the capacity notice that ConnectCallback.onConnected shows. Both
 * buttons close the dialog; the right one also stores false under notify_capacity, which stops the
 * notice on later connections.
 */
package com.huawei.remote.client.activity;

import android.app.Dialog;
import android.view.View;

import com.huawei.common.library.custom.popup.DialogActionListener;
import com.huawei.common.library.preference.PreferenceStore;

class CapacityDialogListener extends DialogActionListener {
    final ConnectCallback owner;

    CapacityDialogListener(ConnectCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onLeftClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public void onRightClick(Dialog dialog, View view) {
        dialog.dismiss();
        PreferenceStore.getInstance().saveBoolean("notify_capacity", false);
    }
}
