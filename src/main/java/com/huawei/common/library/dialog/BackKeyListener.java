/*
 * Key listener that FullScreenDialogFragment puts on its content view, so that releasing the back
 * key closes the dialog.
 */
package com.huawei.common.library.dialog;

import android.view.KeyEvent;
import android.view.View;

/**
 * Consumes only the KEYCODE_BACK event with ACTION_UP, then calls dialog.dismiss().
 */
class BackKeyListener implements View.OnKeyListener {
    final FullScreenDialogFragment dialog;

    BackKeyListener(
            final FullScreenDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(
            final View view, final int keyCode, final KeyEvent keyEvent) {
        boolean handle = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            this.dialog.dismiss();
        } else {
            // Returning false lets every other key event, including the back key's down event,
            // continue to the view's default handling.
            handle = false;
        }
        return handle;
    }
}
