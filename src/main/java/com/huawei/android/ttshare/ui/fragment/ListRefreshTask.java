/*
 * Runnable that refreshes the video list fragment. When clearSelection is true it first removes
 * the selected items from the play list, updates checkbox display, and clears the checked paths
 * and selection. In both cases it then calls onDataReady.
 */
package com.huawei.android.ttshare.ui.fragment;

class ListRefreshTask
    implements Runnable
{

    ListRefreshTask(VideoListFragment fragment, boolean flag)
    {
        owner = fragment;
        clearSelection = flag;
    }

    @Override
    public void run()
    {
        if(clearSelection)
        {
            owner.playList.removeAll(owner.selectedItems);
            owner.adapter.showCheckbox = clearSelection;
            owner.adapter.notifyDataSetChanged();
            owner.checkedPaths.clear();
            owner.selectedItems.clear();
            owner.onDataReady();
        } else
        {
            owner.onDataReady();
        }
    }

    final boolean clearSelection;
    final VideoListFragment owner;
}
