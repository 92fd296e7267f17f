/*
 * Finishes a delete on the fragment's handler. On success it drops the selected items from
 * playList, refreshes the adapter and clears both selection collections. In either case it calls
 * onDataReady, which clicks cancel to leave selection mode.
 */
package com.huawei.android.ttshare.ui.fragment;

class DeleteCompleteRunnable implements Runnable {
    final MusicFragment fragmentRef;
    
    final boolean deleteFinished;

    DeleteCompleteRunnable(MusicFragment fragment, boolean deleteSuccess) {
        this.fragmentRef = fragment;
        this.deleteFinished = deleteSuccess;
    }

    @Override
    public void run() {
        if (this.deleteFinished) {
            fragmentRef.playList.removeAll(fragmentRef.selectedItems);
            fragmentRef.listAdapter.showCheckbox = deleteFinished;
            fragmentRef.listAdapter.notifyDataSetChanged();
            fragmentRef.checkedPaths.clear();
            fragmentRef.selectedItems.clear();
            fragmentRef.onDataReady();
        } else {
            fragmentRef.onDataReady();
        }

    }

}
