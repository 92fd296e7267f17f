/*
 * Posted by CloudVideoFragment.updateListAsync to re-run refreshList after the base update.
 */
package com.huawei.android.ttshare.cloud.album;

class ReloadRunnable implements Runnable {
    final CloudVideoFragment fragment;

    ReloadRunnable(CloudVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshList();
    }
}
