/*
 * Reloads the play-list fragment's data on a new thread through LoadDataRunnable, called with
 * false, when a music-history add or delete broadcast arrives while the fragment's listType is 1.
 * Both actions take the same path, and any other action or list type is ignored.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MusicHistoryReceiver extends BroadcastReceiver
{
    final PlayListFragment fragment;
    
    MusicHistoryReceiver(PlayListFragment playListFragment)
    {
        super();
        fragment = playListFragment;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String s = intent.getAction();
        // The literal is the receiver of equals, so a null action matches neither branch.
        if ("com.huawei.multiscreen.ACTION_ADD_MUSIC_HISTORY".equals(s) && fragment.listType == 1)
        {
            (new Thread(new LoadDataRunnable(fragment, false))).start();
        }
        else if ("com.huawei.multiscreen.ACTION_DELETE_MUSIC_HISTORY".equals(s) && fragment.listType == 1)
        {
            (new Thread(new LoadDataRunnable(fragment, false))).start();
        }
    }
}
