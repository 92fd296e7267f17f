/*
 * Handles the two buttons of the fragment's confirm dialog. The left button only closes the
 * dialog. The right button closes it and, while a device is connected, sends a power key click and
 * marks the session as powered on.
 */
package com.huawei.remote.client.activity.controller;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.huawei.common.library.custom.popup.DialogActionListener;
import com.huawei.common.library.remote.EventHelper;
import com.huawei.common.library.remote.LiveRoomCtrl;

class ConfirmDialogListener extends DialogActionListener {
    final ControllerFragment fragment;
    final EventHelper remote;
    final LiveRoomCtrl connectionState;

    ConfirmDialogListener(ControllerFragment fragment, LiveRoomCtrl connectionState, EventHelper remote) {
        this.fragment = fragment;
        this.connectionState = connectionState;
        this.remote = remote;
    }

    @Override
    public void onCancel(DialogInterface di) {
    }

    @Override
    public void onLeftClick(Dialog dialog, View v) {
        this.fragment.confirmDialog.dismiss();
    }

    @Override
    public void onRightClick(Dialog dialog, View v) {
        // The dialog is dismissed before the connection check, so it closes even when no key is
        // sent.
        this.fragment.confirmDialog.dismiss();
        if (this.connectionState.isConnected()) {
            // The event helper's delay is shared, and other listeners change it (volume touches
            // set 20 ms), so it is set again here before sending.
            this.remote.setDelayMs(100);
            this.remote.sendKeyClick(KeyEvent.KEYCODE_POWER);
            // The flag is set only after the key was sent; ControllerTouchListener reads it to
            // choose between sending power directly and showing the standby dialog.
            this.fragment.session.setPowerOn(true);
        }
    }
}
