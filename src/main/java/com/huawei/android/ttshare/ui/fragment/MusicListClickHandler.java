/*
 * Drag-to-renderer listener for the artist list. When the renderer changes, it turns the chosen
 * artist's songs into the fragment's play list and returns the play state and first song path to
 * the calling activity. It then pushes the list to the last-used renderer and opens the music
 * player at item 0. Toasts appear as top alerts in the PlayListActivity.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.music.MusicLogic;
import com.huawei.android.ttshare.player.DragToDmrListener;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.ui.MusicPlayerActivity;
import com.huawei.android.ttshare.ui.PlayListActivity;
import com.huawei.android.ttshare.ui.model.ArtistInfo;


class MusicListClickHandler extends DragToDmrListener
{

    MusicListClickHandler(ArtistListFragment fragment, Activity activity, AdapterView parent)
    {
        super(activity, parent);
        owner = fragment;
    }

    @Override
    public void onRendererChanged()
    {
        // The position from playerHelper2 indexes folderList2; a position at or past its size does
        // nothing.
        int pos = owner.playerHelper2.getPosition();
        if(pos < owner.folderList2.size())
        {
            owner.playList = MusicLogic.getInstance().toPlayListItems(owner.playList, ((ArtistInfo)owner.folderList2.get(pos)).getMusicList());
            // Playback starts from song 0, so that song's data path becomes currentPath.
            owner.currentPath = ((PlayListItemInfo)owner.playList.get(0)).getItemNode().getData();
            owner.playState = 2;
            Intent intent = new Intent();
            intent.putExtra("play_state", owner.playState);
            intent.putExtra("playing_item_extra", owner.currentPath);
            owner.getActivity().setResult(Activity.RESULT_OK, intent);
            MediaPlayerManager.getInstance().pushMediaList(1, String.valueOf(AppState.getLastDmrIndex()), 0, owner.playList);
            MediaPlayerManager.getInstance().startPlayerActivity(AppState.getLastDmrIndex(), 0, false, false, MusicPlayerActivity.class);
        }
    }

    @Override
    public void showToast(int i)
    {
        ((PlayListActivity)owner.getActivity()).showTopAlert(i);
    }

    @Override
    public boolean canDragItem(View view, int i)
    {
        // Dragging is blocked while the list is in edit mode.
        return !owner.isEditMode();
    }

    final ArtistListFragment owner;
}
