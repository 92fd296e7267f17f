/*
 * Lets an album row be dragged onto a renderer. When a renderer is chosen, it maps the dragged
 * position to an album key the same way the list adapter does, collects all photos of that album,
 * pushes them to MediaPlayerManager for the last used renderer starting at index 0, and opens
 * ImagePlayerActivity. An album with no photos gets a toast instead.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.player.DragToDmrListener;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.ui.ImagePlayerActivity;
import com.huawei.android.ttshare.ui.OtherAlbumActivity;

import java.util.List;

class OtherAlbumListPlayer extends DragToDmrListener {

    final OtherAlbumFragment fragment;

    OtherAlbumListPlayer(OtherAlbumFragment fragment, Activity activity, AdapterView adapterView) {
        super(activity, adapterView);
        this.fragment = fragment;
    }

    @Override
    public void onRendererChanged() {
        // getPosition is the dragged row. Using the key array keeps it in line with the adapter's
        // row order.
        String key = fragment.albumMap.keySet().toArray()[getPosition()].toString();
        List playItems = fragment.collectPhotos(key);

        if (playItems.size() > 0) {
            MediaPlayerManager.getInstance().pushMediaList(1, String.valueOf(AppState.getLastDmrIndex()), 0, playItems);
            MediaPlayerManager
                    .getInstance()
                    .startPlayerActivity(
                            AppState.getLastDmrIndex(),
                            0,
                            true,
                            false,
                            ImagePlayerActivity.class);
        } else {
            // A duration of 0 is Toast.LENGTH_SHORT.
            fragment.showToast(fragment.getResources()
                    .getString(AppStringResourceIds.push_list_null), 0);
        }
    }

    @Override
    public void showToast(int resId) {
        ((OtherAlbumActivity) fragment.getActivity()).showTopAlert(resId);
    }

    @Override
    public boolean canDragItem(View view, int pos) {
        return true;
    }
}
