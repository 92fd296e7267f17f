/*
 * Handles a row dragged to a renderer: it expands the row at the drag position into play list
 * items and marks the first one as playing. It then pushes the list to the last used renderer,
 * opens the music player, and reports the new state through saveResult. Dragging is blocked in
 * edit mode, and toasts go to the host activity's top alert.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.music.MusicLogic;
import com.huawei.android.ttshare.player.DragToDmrListener;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.ui.MusicPlayerActivity;
import com.huawei.android.ttshare.ui.PlayListActivity;
import com.huawei.android.ttshare.ui.model.AlbumInfo;
import com.huawei.android.ttshare.ui.model.MusicFolderInfo;

import java.util.ArrayList;
import java.util.List;

class PlayListPlayer extends DragToDmrListener {
    final PlayListFragment fragment;

    PlayListPlayer(PlayListFragment playListFragment, Activity activity, AdapterView view) {
        super(activity, view);
        fragment = playListFragment;
    }

    @Override
    public void onRendererChanged() {
        // listType 1 and 3 read folder items; every other value reads the row as an album.
        int position = fragment.playerHelper.getPosition();
        if (fragment.listType == 1 || fragment.listType == 3) {
            MusicFolderInfo info = (MusicFolderInfo) fragment.folderList.get(position);
            fragment.currentFolderItems = info.getItems();
        } else {
            AlbumInfo info = (AlbumInfo) fragment.folderList.get(position);
            fragment.currentFolderItems = MusicLogic.getInstance().getSortedMusicList(fragment.getActivity(), info.getId());
        }

        List items = new ArrayList();
        items = MusicLogic.getInstance().toPlayListItems(items, fragment.currentFolderItems);
        // With no tracks, currentPath and playState keep their old values, yet the empty list is
        // still pushed and the player opened.
        if (!items.isEmpty()) {
            fragment.currentPath = ((PlayListItemInfo) items.get(0)).getItemNode().getData();
            fragment.playState = 2;
        }

        // Both calls use AppState's last renderer index, as a string for the push and as a number
        // for the player activity.
        MediaPlayerManager.getInstance().pushMediaList(1, String.valueOf(AppState.getLastDmrIndex()),
                0, items);

        MediaPlayerManager.getInstance().startPlayerActivity(AppState.getLastDmrIndex(), 0,
                false, false, MusicPlayerActivity.class);
        fragment.saveResult();
    }

    @Override
    public void showToast(int resId) {
        ((PlayListActivity) fragment.getActivity()).showTopAlert(resId);
    }

    @Override
    public boolean canDragItem(View v, int pos) {
        return !fragment.isEditMode();
    }
}
