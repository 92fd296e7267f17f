/*
 * Shows a toast on App's context with the message and duration fixed at construction.
 */
package com.huawei.app;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    private final String message;

    private final int duration;

    final App app;

    ToastRunnable(App app, String message, int duration) {
        this.app = app;
        this.message = message;
        this.duration = duration;
    }

    public void run() {
        Toast.makeText(app.mContext, this.message, this.duration).show();
    }

}
