package com.huawei.android.ttshare.ui.fragment;

import java.util.List;

/**
 * When run, hands the stored list reference to the fragment's postItems.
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
        this.fragment.postItems(this.items);
    }
}
