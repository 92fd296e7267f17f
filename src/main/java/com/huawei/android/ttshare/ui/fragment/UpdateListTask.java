package com.huawei.android.ttshare.ui.fragment;

import java.util.List;

/**
 * When run, shows the stored list in the fragment's grid.
 */
class UpdateListTask implements Runnable {
    final PhotoGridFragment fragment;
    final List items;

    UpdateListTask(PhotoGridFragment fragment, List list) {
        this.fragment = fragment;
        this.items = list;
    }

    @Override
    public void run() {
        this.fragment.showItems(this.items);
    }
}
