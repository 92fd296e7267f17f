/*
 * Runs loadPlayList off the main thread, stores the result in folderList, then sends message 0 to
 * handler4 so the adapter is rebuilt there.
 */
package com.huawei.android.ttshare.ui.fragment;

class LoadDataRunnable implements Runnable {
    boolean reload;
    final PlayListFragment fragment;

    public LoadDataRunnable(PlayListFragment playListFragment, boolean refresh) {
        fragment = playListFragment;
        reload = refresh;
    }

    @Override
    public void run() {
        fragment.folderList = fragment.loadPlayList();
        fragment.handler4.sendEmptyMessage(0);
    }
}
