/*
 * Refreshes the FolderListAdapter of the fragment's list view when one is set, then calls
 * onDataReady, which runs even without an adapter.
 */
package com.huawei.android.ttshare.ui.fragment;

class RefreshRunnable implements Runnable
{
    final MusicListFragment fragment;
    
    RefreshRunnable(MusicListFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void run()
    {
        FolderListAdapter adapter = (FolderListAdapter) fragment.musicListView.getAdapter();
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
        fragment.onDataReady();
    }
}
