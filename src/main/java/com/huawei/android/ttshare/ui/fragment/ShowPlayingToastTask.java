/*
 * Runnable that, each time it runs, shows the selected_file_is_playing string as a toast through
 * AppContextHolder. It is built with a PlayCheckThread reference.
 */
package com.huawei.android.ttshare.ui.fragment;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.app.AppContextHolder;

class ShowPlayingToastTask implements Runnable {

    final PlayCheckThread playCheckThread;

     ShowPlayingToastTask(PlayCheckThread thread) {
        super();
        playCheckThread = thread;
    }

    @Override
    public void run() {
        AppContextHolder.showToast(AppStringResourceIds.selected_file_is_playing, 0);
    }
}
