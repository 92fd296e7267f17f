/*
 * Handles message 0 from LoadDataRunnable on its own looper: it builds a PlayListAdapter over the
 * fragment's current folderList, gives it both icon loaders and installs it on the list view.
 * Other messages are ignored.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.os.Handler;
import android.os.Message;

class PlayListHandler extends Handler {
    final PlayListFragment fragment;

    PlayListHandler(PlayListFragment playListFragment) {
        fragment = playListFragment;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                fragment.adapter = new PlayListAdapter(fragment,
                        fragment.getActivity(), fragment.folderList);
                fragment.adapter.setFolderThumbLoader(fragment.musicIconLoader);
                fragment.adapter.setItemThumbLoader(fragment.albumIconLoader);
                fragment.listView.setAdapter(fragment.adapter);
                break;
            }
            default:
                break;
        }
    }
}
