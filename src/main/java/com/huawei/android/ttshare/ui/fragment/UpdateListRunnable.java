/*
 * Carries a loaded result list so postUpdateList can hand it to the fragment's handler; when run,
 * it passes the list to updateList.
 */
package com.huawei.android.ttshare.ui.fragment;

import java.util.List;

class UpdateListRunnable implements Runnable {
    /* default */ final MusicFragment fragmentRef;

    /* default */ final List pendingList;

    /* default */ UpdateListRunnable(MusicFragment fragment, List list) {
        fragmentRef = fragment;
        pendingList = list;
    }

    @Override
    public void run() {
        fragmentRef.updateList(pendingList);
    }

}
