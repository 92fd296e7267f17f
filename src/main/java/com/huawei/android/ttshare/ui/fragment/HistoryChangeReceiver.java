package com.huawei.android.ttshare.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.music.MusicLogic;
import com.huawei.android.ttshare.ui.model.MusicFolderInfo;

import java.util.List;

/**
 * Reloads the history list when play history is added to or deleted from. This happens only while
 * the activity shows the folder whose name equals the history title string.
 */
class HistoryChangeReceiver extends BroadcastReceiver
{
    final MusicListFragment fragment;
    
    HistoryChangeReceiver(MusicListFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if ("com.huawei.multiscreen.ACTION_ADD_MUSIC_HISTORY".equals(action)
            || "com.huawei.multiscreen.ACTION_DELETE_MUSIC_HISTORY".equals(action))
        {
            if (fragment.getActivity() instanceof FolderMusicListActivity)
            {
                Object fi = ((FolderMusicListActivity) fragment.getActivity()).getFolderInfo();
                if (fi instanceof MusicFolderInfo && ((MusicFolderInfo) fi).getName().equals(
                    fragment.getActivity().getString(AppStringResourceIds.music_list_item_history_title)))
                {
                    List history = MusicLogic.getInstance().getAllPlayHistory(fragment.getActivity());
                    // musicList is refilled in place. playList is reassigned from toPlayListItems,
                    // which receives the previous play list.
                    fragment.musicList.clear();
                    fragment.musicList.addAll(MusicLogic.getInstance().toMusicItems(history));
                    fragment.playList = MusicLogic.getInstance().toPlayListItems(fragment.playList, fragment.musicList);
                    // The current path goes back to the top after the reload, before the adapter
                    // redraws.
                    fragment.moveItemToTop(fragment.currentPath);
                    fragment.musicAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
