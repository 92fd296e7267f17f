/*
 * Handles the WeChat share popup. Cancel closes it. Any other button creates a WeChat API object
 * and checks that WeChat is installed and supports the API. It then registers the app and calls
 * HomeActivity.shareToWx, with 0 for friends or 1 for the timeline. If the check fails, only a
 * toast is shown and the popup stays open.
 */
package com.huawei.multiscreen.activity;

import android.view.View;
import android.widget.Toast;

import com.huawei.multiscreen.R;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

class ShareClickListener implements View.OnClickListener
{
    final HomeActivity activity;
    
    ShareClickListener(HomeActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.cancel_button)
        {
            activity.wxSharePopup.dismiss();
        }
        else
        {
            // A new API object is created on every non-cancel click and stored on the activity,
            // replacing the one before.
            activity.wxApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(),
                "YOUR_WECHAT_APP_ID");
            if (activity.wxApi.isWXAppInstalled()
                && activity.wxApi.isWXAppSupportAPI())
            {
                activity.wxApi.registerApp("YOUR_WECHAT_APP_ID");
                switch (v.getId())
                {
                    case R.id.wx_share_friends_btn:
                        activity.shareToWx(0);
                        break;
                    
                    case R.id.wx_share_timeline_btn:
                        activity.shareToWx(1);
                    default:
                        break;
                }
                // A button id matching neither share case still reaches this line, so the popup
                // closes without sharing.
                activity.wxSharePopup.dismiss();
            }
            else
            {
                Toast
                    .makeText(activity.getApplicationContext(),
                        R.string.wxshare_uninstall_or_unsupport, Toast.LENGTH_SHORT)
                    .show();
            }
        }
    }
}
