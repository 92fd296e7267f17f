/*
 * Drag and play behaviour for the MusicListFragment list. When the renderer changes, the whole
 * playList is pushed to MediaPlayerManager with the last renderer index and the current position,
 * and the music player screen is started. The played item's path then becomes the adapter's
 * selected path and, for the history list, is moved to the top. Dragging is blocked in edit mode,
 * and alerts go to the hosting FolderMusicListActivity.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.player.DragToDmrListener;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.ui.MusicPlayerActivity;

import java.util.List;

class PlayClickHandler extends DragToDmrListener
{
    final MusicListFragment fragment;
    
    PlayClickHandler(MusicListFragment fragment, Activity context, AdapterView dragListView)
    {
        super(context, dragListView);
        this.fragment = fragment;
    }
    
    @Override
    public void onRendererChanged()
    {
        // getPosition must lie inside playList, since the same index is used below to read the
        // played item's path.
        List<PlayListItemInfo> musicItems = fragment.playList;
        MediaPlayerManager.getInstance().pushMediaList(1,
            String.valueOf(AppState.getLastDmrIndex()), getPosition(), musicItems);
        MediaPlayerManager.getInstance().startPlayerActivity(AppState.getLastDmrIndex(), getPosition(), false, false,
            MusicPlayerActivity.class);
        
        // for play history
        fragment.currentPath = ((PlayListItemInfo) fragment.playList.get(getPosition())).getItemNode().getData();
        fragment.musicAdapter.setSelectedPath(fragment.currentPath);
        // Only the history list reorders on play; a single notify afterwards covers both the new
        // path and any reorder.
        if (fragment.isHistoryList())
        {
            fragment.moveItemToTop(fragment.currentPath);
        }
        fragment.musicAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void showToast(int res)
    {
        ((FolderMusicListActivity) fragment.getActivity()).showAlert(res);
    }
    
    @Override
    public boolean canDragItem(View view, int position)
    {
        // In edit mode taps toggle checks, so drags are refused.
        return !fragment.editMode;
    }
}
