/*
 * Lets a photo in the grid be dragged onto a renderer. It pushes the whole open album, starting at
 * the dragged photo, to MediaPlayerManager for the last used renderer and opens
 * ImagePlayerActivity. Dragging works only while the grid is in browsing mode.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.player.DragToDmrListener;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.ui.ImagePlayerActivity;
import com.huawei.android.ttshare.ui.OtherAlbumActivity;

import java.util.List;

class OtherAlbumPhotoPlayer extends DragToDmrListener {

    final OtherAlbumFragment fragment;

    OtherAlbumPhotoPlayer(OtherAlbumFragment fragment, Activity activity, AdapterView adapterView) {
        super(activity, adapterView);
        this.fragment = fragment;
    }

    @Override
    public void onRendererChanged() {
        // The same list the grid shows, so the dragged position is an index into it.
        List playItems = fragment.selectedItems2;

        MediaPlayerManager.getInstance().pushMediaList(1, String.valueOf(AppState.getLastDmrIndex()), getPosition(),
                playItems);
        MediaPlayerManager.getInstance().startPlayerActivity(AppState.getLastDmrIndex(), getPosition(), false, false,
                ImagePlayerActivity.class);
    }

    @Override
    public void showToast(int resId) {
        ((OtherAlbumActivity) fragment.getActivity()).showTopAlert(resId);
    }

    @Override
    public boolean canDragItem(View view, int pos) {
        // Mode 0 is browsing. In edit mode (1), taps select photos, so dragging is blocked.
        return fragment.selectionManager.getViewMode() == 0;
    }
}
