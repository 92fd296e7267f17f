/*
 * Updates the connect screen when a MediaQ connection attempt ends. Success shows the success
 * text, enables the setting button and starts a ConnectWaitThread to send the primary key; failure
 * only shows the failure text.
 */
package com.huawei.multiscreen.activity;

import com.huawei.multiscreen.R;
import com.huawei.multiscreen.logic.mediaq.ConnectListener;

class MediaQConnectCallback implements ConnectListener
{

    final MediaQConnectActivity connectActivity;

    MediaQConnectCallback(MediaQConnectActivity connectActivity)
    {
        this.connectActivity = connectActivity;
    }

    @Override
    public boolean onConnectFinish(String deviceId, boolean isSuccessed)
    {
        if (isSuccessed)
        {
            connectActivity.resultText.setText(R.string.mediaq_connect_success);
            connectActivity.settingButton.setEnabled(true);
            new ConnectWaitThread(this).start();
        }
        else
        {
            connectActivity.resultText.setText(R.string.mediaq_connect_fail);
        }
        connectActivity.connectAnimation.stop();
        // getNumberOfFrames() - 1 is the last frame index; for example, an 8-frame animation stays
        // on frame 7.
        connectActivity.connectAnimation.selectDrawable(connectActivity.connectAnimation
                .getNumberOfFrames() - 1);
        // Set on both outcomes, so it records that an attempt finished, not that it succeeded.
        connectActivity.connected = true;

        return false;
    }
}
