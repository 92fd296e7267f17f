/*
 * Builds a new ProgressDialog on App's context with the given message, stores it in
 * app.mProgressDialog for DismissRunnable to close, and hooks CancelListener to its cancel.
 */
package com.huawei.app;

import android.app.ProgressDialog;

class ProgressRunnable implements Runnable {
    private final String message;

    final App app;

    ProgressRunnable(App app, String message) {
        this.app = app;
        this.message = message;
    }

    public void run() {
        // With no context no dialog is made; failures while creating or showing are only printed.
        if (app.mContext == null) return;
        try {
            app.mProgressDialog = new ProgressDialog(app.mContext);
            app.mProgressDialog.setOnCancelListener(new CancelListener(ProgressRunnable.this));
            app.mProgressDialog.setMessage(this.message);
            if (!app.mProgressDialog.isShowing())
                app.mProgressDialog.show();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
