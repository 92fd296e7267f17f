/*
 * Forwards the dialog's cancel event to the listener stored in AlertDialogHelper, which must have
 * been set through setListener.
 */
package com.huawei.common.library.custom.popup;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final AlertDialogHelper owner;

    DialogCancelListener(final AlertDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        owner.listener.onCancel(dialog);
    }
}
