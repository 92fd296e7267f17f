/*
 * Starts a background play list load, then calls onDataReady at once without waiting for it, which
 * leaves edit mode.
 */
package com.huawei.android.ttshare.ui.fragment;

class PlayListReloadRunnable implements Runnable {
    final PlayListFragment fragment;

    PlayListReloadRunnable(PlayListFragment playListFragment) {
        fragment = playListFragment;
    }

    @Override
    public void run() {
        new Thread(new LoadDataRunnable(fragment, false)).start();
        fragment.onDataReady();
    }
}
