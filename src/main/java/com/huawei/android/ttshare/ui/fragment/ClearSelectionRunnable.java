/*
 * Runs on the fragment's handler when loading state changes. It clears the current selection out
 * of the shown photos and then leaves edit mode, or only leaves edit mode.
 */
package com.huawei.android.ttshare.ui.fragment;

class ClearSelectionRunnable implements Runnable {
    final OtherAlbumFragment fragment;
    final boolean remove;

    ClearSelectionRunnable(OtherAlbumFragment otherAlbumFragment, boolean isLoading) {
        fragment = otherAlbumFragment;
        remove = isLoading;
    }

    @Override
    public void run() {
        if (remove) {
            // Drops the chosen items from the list the photo grid shows, so the grid redraws
            // without them.
            fragment.selectedItems2.removeAll(fragment.selectedItems);
            fragment.photoGridAdapter.showThumbs = remove;// 加载图片
            fragment.photoGridAdapter.notifyDataSetChanged();

            fragment.checkedPaths.clear();
            fragment.selectedItems.clear();
            // onDataReady clicks the cancel button, which hides the edit toolbar.
            fragment.onDataReady();
        } else {
            fragment.onDataReady();
        }
    }
}
