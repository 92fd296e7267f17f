/*
 * Handler for ShowImageActivity. Message 0, sent by ImageLoadRunnable after each decode, hides the
 * progress bar and shows whatever bitmap activity.bitmap holds when the message is handled.
 */
package com.huawei.multiscreen.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ShowImageHandler extends Handler {
    final ShowImageActivity activity;

    ShowImageHandler(ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message inputMessage) {
        if (inputMessage.what == 0) {
            activity.progressBar.setVisibility(View.GONE);
            activity.detailImage.setImageBitmap(activity.bitmap);
        }
        super.handleMessage(inputMessage);
    }
}
