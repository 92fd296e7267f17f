/*
 * Runs on the fragment's handler after setLoading. When clearSelection is true, it first drops the
 * selected items from playList and clears both selection records. Either way it ends with
 * onDataReady, which leaves edit mode.
 */
package com.huawei.android.ttshare.cloud.album;

class ClearSelectionRunnable implements Runnable {
    final CloudSyncVideoFragment fragment;
    final boolean clearSelection;

    ClearSelectionRunnable(CloudSyncVideoFragment fragment, boolean clearSelection) {
        this.fragment = fragment;
        this.clearSelection = clearSelection;
    }

    @Override
    public void run() {
        if (this.clearSelection) {
            this.fragment.playList.removeAll(this.fragment.selectedItems);
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.checkedPaths.clear();
            this.fragment.selectedItems.clear();
            this.fragment.onDataReady();
        } else {
            this.fragment.onDataReady();
        }
    }
}
