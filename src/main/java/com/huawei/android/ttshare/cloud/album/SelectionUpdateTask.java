/*
 * A Runnable posted by the fragment's setLoading. Both cases leave edit mode through onDataReady.
 * When selectAll is true, it also removes the selected items from the play list, refreshes the
 * grid and empties checkedPaths and selectedItems.
 */
package com.huawei.android.ttshare.cloud.album;

import java.util.List;

class SelectionUpdateTask implements Runnable {

    final CloudSyncImageFragment fragment;
    final boolean selectAll;

    SelectionUpdateTask(CloudSyncImageFragment fragment, boolean selectAll) {
        this.fragment = fragment;
        this.selectAll = selectAll;
    }

    @Override
    public void run() {
        if (this.selectAll) {
            fragment.onDataReady();
            List list = fragment.playList;
            // Removes the selected items first, because the collections used for the removal are
            // cleared just after.
            list.removeAll(fragment.selectedItems);
            fragment.imageAdapter.notifyDataSetChanged();
            fragment.checkedPaths.clear();
            fragment.selectedItems.clear();
        } else {
            this.fragment.onDataReady();
        }
    }
}
