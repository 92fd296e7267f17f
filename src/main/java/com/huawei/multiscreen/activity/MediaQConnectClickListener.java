/*
 * Opens the MediaQ settings screen when the setting button is clicked, passing on the connect
 * activity's mediaQ object; any other view id falls through the switch and does nothing.
 */
package com.huawei.multiscreen.activity;

import android.content.Intent;
import android.view.View;

import com.huawei.multiscreen.R;

class MediaQConnectClickListener implements View.OnClickListener
{

    final MediaQConnectActivity connectActivity;

    MediaQConnectClickListener(MediaQConnectActivity connectActivity)
    {
        this.connectActivity = connectActivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent;
        switch (view.getId())
        {
            case R.id.mediaq_setting_button:
                intent = new Intent(connectActivity, MediaQSettingActivity.class);
                // The receiving activity needs this exact key string to read the mediaQ object
                // back out of the intent.
                intent.putExtra("com.huawei.multiscreen.MEDIA", connectActivity.mediaQ);
                connectActivity.startActivity(intent);
                break;
        }

    }
}
