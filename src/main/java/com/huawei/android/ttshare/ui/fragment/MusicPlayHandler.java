/*
 * Connects list drags to a renderer for MusicFragment, reading and updating the fragment's
 * playList, listAdapter and playingUrl. canDragItem gates the drags. onRendererChanged marks the
 * item at getPosition() as playing, hands the whole playList to MediaPlayerManager for the last
 * renderer index and opens MusicPlayerActivity. showToast shows HomeActivity alerts.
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


class MusicPlayHandler extends DragToDmrListener {
    final MusicFragment fragment;

    MusicPlayHandler(MusicFragment fragment, Activity activity,
            AdapterView listView) {
        super(activity, listView);
        this.fragment = fragment;
    }

    @Override
    public void onRendererChanged() {
        // getPosition() is used directly as a playList index, both here and in the two player
        // calls below.
        fragment.playingUrl = ((PlayListItemInfo)fragment.playList.get(getPosition()))
                .getItemNode().getData();

        fragment.listAdapter.setPlayingPath(fragment.playingUrl);
        fragment.listAdapter.notifyDataSetChanged();

        MediaPlayerManager.getInstance()
        		.pushMediaList(1, String.valueOf(
                AppState.getLastDmrIndex()), getPosition(),
                fragment.playList);

        MediaPlayerManager.getInstance().startPlayerActivity(
                AppState.getLastDmrIndex(), getPosition(), false, false,
                MusicPlayerActivity.class);

    }

    @Override
    public void showToast(int textResId) {
        ((HomeActivity) fragment.getActivity()).showAlert(textResId);
    }

    @Override
    public boolean canDragItem(View listItemView, int listItemPosition) {
        // Drags only when the model's mode is 0 and its level is 0.
        return fragment.listModel.getMode() == 0
                && fragment.listModel.getLevel() == 0;
    }

}
