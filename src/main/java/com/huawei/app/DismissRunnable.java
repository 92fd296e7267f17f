/*
 * Dismisses the progress dialog held in App when it is showing.
 */
package com.huawei.app;

class DismissRunnable implements Runnable {
    final App app;

    DismissRunnable(App app) {
        this.app = app;
    }

    public void run() {
        // Nothing is touched unless both dialog and context are set.
        if (app.mProgressDialog == null) return;
        if (app.mContext == null) return;
        if (app.mProgressDialog.isShowing()) {
            app.mProgressDialog.dismiss();
            app.mProgressDialog = null;
        }
    }

}
