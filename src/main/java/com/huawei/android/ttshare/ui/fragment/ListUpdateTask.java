/*
 * Runnable that hands a captured list to the video fragment's updateListAsync on whatever thread
 * runs it.
 */
package com.huawei.android.ttshare.ui.fragment;

import java.util.List;

class ListUpdateTask
    implements Runnable
{

    ListUpdateTask(VideoListFragment fragment, List list)
    {
        owner = fragment;
        items = list;
    }

    @Override
    public void run()
    {
        owner.updateListAsync(items);
    }

    final List items;
    final VideoListFragment owner;
}
