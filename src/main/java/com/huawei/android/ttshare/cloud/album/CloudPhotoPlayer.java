/*
 * Connects the cloud photo grid to drag-to-renderer playback. Dragging is allowed only while the
 * fragment's photo provider is at level 0 and in view mode 0. When a renderer is chosen, the
 * fragment's play list is pushed to the player manager and the image player activity is started at
 * the dragged position. Alerts go to the hosting CloudMediaActivity's top bar.
 */
package com.huawei.android.ttshare.cloud.album;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.android.ttshare.cloud.ui.CloudMediaActivity;
import com.huawei.android.ttshare.player.DragToDmrListener;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.ui.ImagePlayerActivity;

import java.util.List;

class CloudPhotoPlayer extends DragToDmrListener {

    final CloudSyncImageFragment fragment;

    CloudPhotoPlayer(CloudSyncImageFragment fragment, Activity activity,
                     AdapterView adapterView) {
        super(activity, adapterView);
        this.fragment = fragment;
    }

    @Override
    public boolean canDragItem(View view, int position) {
        // View mode 2 is set while the fragment's edit button is held, so pressing edit also
        // blocks drags.
        return ((this.fragment.photoController.getLevel() == 0) && (this.fragment.photoController
                .getViewMode() == 0));
    }

    @Override
    public void onRendererChanged() {
        List localPlayList = this.fragment.playList;
        // The list is pushed before the player activity starts, and both calls use the last
        // renderer index and the current position.
        MediaPlayerManager.getInstance().pushMediaList(
                1,
                String.valueOf(AppState.getLastDmrIndex()),
                getPosition(), localPlayList);
        MediaPlayerManager.getInstance().startPlayerActivity(
                AppState.getLastDmrIndex(), getPosition(), false,
                false, ImagePlayerActivity.class);
    }

    @Override
    public void showToast(int messageId) {
        ((CloudMediaActivity) this.fragment.getActivity()).showTopAlert(
                messageId);
    }
}
