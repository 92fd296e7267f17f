/*
 * Handles the two messages that CloudSyncVideoFragment sends to its handler: the cloud delete
 * result and the delayed list load. A successful delete leaves edit mode and reloads the list, and
 * a failed one only shows a toast. The dialog is dismissed in both cases. The load message
 * rebuilds fragment.playList from mediaList, then binds a new adapter or refreshes the existing
 * one.
 */
package com.huawei.android.ttshare.cloud.album;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.ui.fragment.VideoListAdapter;
import com.huawei.android.ttshare.ui.message.ToastHandler;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.MediaInfoUtils;

import java.util.ArrayList;

class MediaHandler extends ToastHandler {
    final CloudSyncVideoFragment fragment;

    MediaHandler(CloudSyncVideoFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what value are ignored.
        switch (msg.what) {
            case 65554:
                // obj must be a Boolean; a null obj would throw on unboxing.
                boolean isDeleted = ((Boolean) msg.obj).booleanValue();
                LogUtil.info("CloudSyncVideoFragment", "get delSyn result,is deleted success:" + isDeleted);
                if (isDeleted) {
                    Toast.makeText(fragment.getActivity(),
                            fragment.getResources().getString(AppStringResourceIds.delete_finish_from_cloud),
                            Toast.LENGTH_LONG).show();
                    // Edit mode is left first, then loadMediaList fetches the list again and
                    // schedules another case 1.
                    fragment.exitEditMode();
                    fragment.loadMediaList();
                } else {
                    Toast.makeText(fragment.getActivity(),
                            fragment.getResources().getString(AppStringResourceIds.delete_faild_from_cloud),
                            Toast.LENGTH_LONG).show();
                }
                fragment.deleteDialog.dismiss();
                break;
            case 1:
                LogUtil.info("CloudSyncVideoFragment", "GET_MEDIA_AS_DATE...........");

                // An existing playList is reused so the controller, built over it in onCreate,
                // keeps the same list.
                if (null == fragment.playList) {
                    fragment.playList = new ArrayList();
                } else {
                    fragment.playList.clear();
                }

                if (null != (fragment.mediaList)) {
                    // Converts a shallow clone of mediaList; a null mediaList leaves playList
                    // empty.
                    fragment.playList.addAll(MediaInfoUtils.mediaInfosToPlayList(
                            (ArrayList) fragment.mediaList.clone(), fragment.getActivity()));
                    LogUtil.info("CloudSyncVideoFragment", "tempList is null.....");
                }

                if (fragment.playList.size() == 0) {
                    LogUtil.info("CloudSyncVideoFragment", "date is null...........");
                    // The adapter is created on the first load and only notified after that;
                    // creating it needs listView from onCreateView.
                    if (fragment.adapter == null) {
                        fragment.adapter = new VideoListAdapter(fragment.getActivity(), fragment.controller,
                                fragment.pathCache, fragment.playList);
                        fragment.listView.setAdapter(fragment.adapter);
                    } else {
                        fragment.adapter.notifyDataSetChanged();
                    }
                } else {
                    LogUtil.info("CloudSyncVideoFragment", "mDatas.size():" + fragment.playList.size());

                    if (fragment.adapter == null) {
                        fragment.adapter = new VideoListAdapter(fragment.getActivity(), fragment.controller,
                                fragment.pathCache, fragment.playList);
                        fragment.listView.setAdapter(fragment.adapter);
                    } else {
                        fragment.adapter.notifyDataSetChanged();

                    }
                }

                break;
        }

    }
}
