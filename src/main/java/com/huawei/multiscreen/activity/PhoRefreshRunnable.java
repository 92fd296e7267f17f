/*
 * Background job that reloads PhoDisplayActivity's image list, then sends message 0 so that
 * PhoDisplayHandler updates the grid on the UI thread.
 */
package com.huawei.multiscreen.activity;

class PhoRefreshRunnable implements Runnable {

    final PhoDisplayActivity activity;

    PhoRefreshRunnable(PhoDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadImageInfos();
        activity.handler.sendEmptyMessage(0);
    }
};
