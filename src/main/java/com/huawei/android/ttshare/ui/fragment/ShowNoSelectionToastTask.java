/*
 * Runnable that, each time it runs, shows the no_selected_file string as a toast through
 * AppContextHolder. It is built with a PlayCheckThread reference.
 */
package com.huawei.android.ttshare.ui.fragment;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.app.AppContextHolder;

class ShowNoSelectionToastTask implements Runnable{

    final PlayCheckThread playCheckThread;

     ShowNoSelectionToastTask(PlayCheckThread thread) {
        super();
        playCheckThread = thread;
    }

    @Override
    public void run() {
        AppContextHolder.showToast(AppStringResourceIds.no_selected_file, 0);
    }
}
