/*
 * Handler for PhoDisplayActivity. Message 0, sent by PhoRefreshRunnable after the image list
 * loads, hides the progress bar, redraws the grid and shows the item count, for example "(12)" for
 * twelve images.
 */
package com.huawei.multiscreen.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PhoDisplayHandler extends Handler {

    final PhoDisplayActivity activity;

    PhoDisplayHandler(PhoDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message inputMessage) {
        if (inputMessage.what == 0) {
            activity.progressBar.setVisibility(View.GONE);
            activity.imageAdapter.notifyDataSetChanged();
            activity.countText.setText("("
                    + activity.imageAdapter.getCount() + ")");
        }
        super.handleMessage(inputMessage);
    }
};
