/*
 * Pushes the given media list to the media player manager, then opens the image player activity
 * from the given context with extras marking a camera launch and device id "-1"; the list is
 * pushed before the activity is started.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.content.Context;
import android.content.Intent;

import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.ui.ImagePlayerActivity;

import java.util.List;

class OpenCameraImageRunnable implements Runnable {
    final Context homeActivity;

    final List items;

    OpenCameraImageRunnable(final Context activity, final List list) {
        homeActivity = activity;
        items = list;
    }

    @Override
    public void run() {
        MediaPlayerManager.getInstance().pushMediaList(1, "-1", 0, items);
        Intent intent = new Intent(homeActivity, ImagePlayerActivity.class);
        intent.putExtra("IS_FROM_CAMERA", true);
        intent.putExtra("CHOICED_DEVICE_ID", "-1");
        homeActivity.startActivity(intent);
    }
}
