/*
 * Builds the artist list once a query result arrives as a message. For message code 2 it reads the
 * message object as the result list and, when both that list and the fragment's second list view
 * exist, wraps the list in a new ArtistAdapter and sets it on the view. Any other code is left
 * unhandled.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.huawei.android.ttshare.ui.adapter.ArtistAdapter;
import com.huawei.android.ttshare.util.LogUtil;

import java.util.List;

class ArtistListHandlerCallback implements Handler.Callback {

    final ArtistListFragment fragment;

    ArtistListHandlerCallback(ArtistListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Starts as handled, so code 2 counts as consumed even when the list or the view is
        // missing and nothing is shown.
        boolean isFinished = true;
        switch (message.what) {
        case 2:
            LogUtil.debug("ArtistListFragment", "MSG_UI_UPDATE_ARTIST_LIST");
            List lists = (List) message.obj;
            // 将查询到的音频放入List集合中；数据为空则不设置适配器
            if (lists == null || fragment.listView2 == null) {
                break;
            }

            // 创建适配器，并设置给ListView
            fragment.adapter2 = new ArtistAdapter(fragment.getActivity(), lists);
            fragment.listView2.setAdapter(fragment.adapter2);
            break;

        default:
            // Returning false lets the Handler fall back to its own handleMessage for codes this
            // callback does not know.
            isFinished = false;
            break;
        }
        return isFinished;
    }

}
