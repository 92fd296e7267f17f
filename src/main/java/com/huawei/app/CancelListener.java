/*
 * Cancel handler for the progress dialog that increments the static counter App.currentThread.
 */
package com.huawei.app;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final ProgressRunnable owner;

    CancelListener(ProgressRunnable owner) {
        this.owner = owner;
    }

    public void onCancel(DialogInterface dialog) {
        App.currentThread += 1;
    }

}
