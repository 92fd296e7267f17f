/*
 * Handles dragging a sync video row out to a player. When the target changes, onRendererChanged
 * takes the row at getPosition and marks its path as selected in the adapter. It then pushes the
 * whole playList with that position to MediaPlayerManager under AppState.getLastDmrIndex() and
 * opens NativePlayerActivity. Dragging is allowed only with nothing selected and the controller in
 * mode 0. Alerts go to the CloudMediaActivity top bar.
 */
package com.huawei.android.ttshare.cloud.album;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.android.ttshare.cloud.ui.CloudMediaActivity;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.player.DragToDmrListener;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.ui.NativePlayerActivity;
import com.huawei.android.ttshare.base.AppState;

import java.util.List;

class SyncVideoPlayer extends DragToDmrListener {
    final CloudSyncVideoFragment fragment;

    SyncVideoPlayer(CloudSyncVideoFragment fragment, Activity activity, AdapterView adapterView) {
        super(activity, adapterView);
        this.fragment = fragment;
    }

    @Override
    public void onRendererChanged() {
        List syncList = fragment.playList;
        fragment.currentPath = ((PlayListItemInfo) fragment.playList.get(getPosition())).getItemNode()
                .getData();
        fragment.adapter.setSelectedPath(fragment.currentPath);

        fragment.adapter.notifyDataSetChanged();

        MediaPlayerManager.getInstance().pushMediaList(1, AppState.getLastDmrIndex() + "", getPosition(),
                syncList);
        MediaPlayerManager.getInstance().startPlayerActivity(AppState.getLastDmrIndex(), getPosition(), false, false,
                NativePlayerActivity.class);
    }

    @Override
    public void showToast(int resString) {
        ((CloudMediaActivity) fragment.getActivity()).showTopAlert(resString);
    }

    @Override
    public boolean canDragItem(View view, int position) {
        // Mode 0 rules out both edit mode (1) and a pressed edit button (2).
        return fragment.controller.getSelectSize() == 0 && fragment.controller.getMode() == 0;
    }
}
