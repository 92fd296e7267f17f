/*
 * Unticking remember-password also unticks auto-login, and ticking it changes nothing else. With
 * AutoLoginCheckListener, this keeps auto-login on only while remember-password is on.
 */
package com.huawei.multiscreen.activity;

import android.widget.CompoundButton;

import com.huawei.android.ttshare.util.LogUtil;

class RememberCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final CloudLoginTab loginTab;
    
    RememberCheckListener(CloudLoginTab tab)
    {
        loginTab = tab;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        LogUtil.info("CloudLoginTab", "click remember psw btn,isChecked:" + isChecked);
        if (!isChecked)
        {
            loginTab.autoLoginCheckBox.setChecked(false);
        }
    }
}
