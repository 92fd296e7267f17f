/*
 * Drag-to-renderer listener for the video list. When the renderer changes, it marks the item at
 * the drag position as current and highlights it in the adapter. It then pushes the whole play
 * list to the last-used renderer, starting at that position, and opens the native player there.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.player.DragToDmrListener;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.ui.NativePlayerActivity;

import java.util.List;

class PlayListClickHandler extends DragToDmrListener
{

    PlayListClickHandler(VideoListFragment fragment, Activity activity, AdapterView parent)
    {
        super(activity, parent);
        owner = fragment;
    }

    @Override
    public void onRendererChanged()
    {
        List list = owner.playList;
        owner.currentPath = ((PlayListItemInfo)owner.playList.get(getPosition())).getItemNode().getData();
        owner.adapter.setSelectedPath(owner.currentPath);
        owner.adapter.notifyDataSetChanged();
        MediaPlayerManager.getInstance().pushMediaList(1, String.valueOf(AppState.getLastDmrIndex()), getPosition(), list);
        MediaPlayerManager.getInstance().startPlayerActivity(AppState.getLastDmrIndex(), getPosition(), false, false, NativePlayerActivity.class);
    }

    /**
     * Alerts appear through HomeActivity; the cast expects the fragment to be hosted there.
     */
    @Override
    public void showToast(int i)
    {
        ((HomeActivity)owner.getActivity()).showAlert(i);
    }

    @Override
    public boolean canDragItem(View view, int i)
    {
        // Dragging is allowed only when the controller is in mode 0 and level 0; any other
        // combination blocks it.
        return owner.controller.getMode() == 0 && owner.controller.getLevel() == 0;
    }

    final VideoListFragment owner;
}
