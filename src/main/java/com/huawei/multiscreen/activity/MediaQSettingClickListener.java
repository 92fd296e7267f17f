/*
 * Routes clicks on the MediaQ settings screen: the network setting row calls scanWifiIfEnabled and
 * the home network button calls checkNetwork, while any other id is ignored.
 */
package com.huawei.multiscreen.activity;

import android.view.View;

import com.huawei.multiscreen.R;

class MediaQSettingClickListener implements View.OnClickListener
{

    final MediaQSettingActivity settingActivity;

    MediaQSettingClickListener(MediaQSettingActivity settingActivity)
    {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.mediaq_network_setting:
                settingActivity.scanWifiIfEnabled();
                break;
            case R.id.connect_home_network_button:
                settingActivity.checkNetwork();
                break;
        }

    }
}
