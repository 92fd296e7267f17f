/*
 * Runs when the logout popup's action is confirmed. It logs the saved account out of the cloud
 * SDK, clears all upload data and asks CloudHomeActivity to send its play state. It reaches the
 * activity through the PersonClickListener that created it.
 */
package com.huawei.multiscreen.activity;

import android.view.View;

import com.huawei.android.ttshare.cloud.CloudLoginState;
import com.huawei.android.ttshare.cloud.CloudUtil;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.stb.cloud.CloudServiceSdk;

class LogoutClickListener implements View.OnClickListener
{
    final PersonClickListener personClickListener;
    
    LogoutClickListener(PersonClickListener listener)
    {
        this.personClickListener = listener;
    }
    
    @Override
    public void onClick(View v)
    {
        LogUtil.info("CloudPersonTab", "begin to logout");
        
        // Uses the account name that CloudLoginHandler saved at login, so logout targets the last
        // account that signed in.
        CloudServiceSdk
            .logout(personClickListener.personTab.activity, 1001,
                CloudLoginState.getAccountName(personClickListener.personTab.activity));
        
        CloudUtil.clearAllUploadData(personClickListener.personTab.activity);
        
        personClickListener.personTab.activity.sendPlayState();
    }
    
}
