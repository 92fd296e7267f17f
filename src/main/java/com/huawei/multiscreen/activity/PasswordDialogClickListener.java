/*
 * Handles the two buttons of the password dialog. Connect copies the typed text into
 * activity.deviceName, starts connectMediaQNetwork() and closes the dialog; cancel only closes it.
 */
package com.huawei.multiscreen.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.huawei.multiscreen.R;

/**
 * Button click listener in password input dialog.
 */
class PasswordDialogClickListener implements View.OnClickListener {

    final MediaQSettingActivity activity;
    final Dialog dialog;
    final EditText passwordInput;

    PasswordDialogClickListener(MediaQSettingActivity activity, Dialog dialog,
            EditText editText) {
        this.activity = activity;
        this.dialog = dialog;
        passwordInput = editText;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.mediaq_password_dialog_connect_button:
            // The typed text reaches connectMediaQNetwork() only through this activity field, so
            // it must be stored before the call.
            activity.deviceName = passwordInput.getText().toString();
            activity.connectMediaQNetwork();
            dialog.dismiss();
            break;
        case R.id.mediaq_password_dialog_cancel_button:
            dialog.dismiss();
            break;
        default:
            break;
        }
    }
}
