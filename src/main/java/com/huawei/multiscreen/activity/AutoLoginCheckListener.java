/*
 * Keeps the login form's two check boxes in step in one direction. Ticking auto-login also ticks
 * remember-password, and unticking auto-login leaves remember-password as it is.
 */
package com.huawei.multiscreen.activity;

import android.widget.CompoundButton;

import com.huawei.android.ttshare.util.LogUtil;

class AutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final CloudLoginTab loginTab;
    
    AutoLoginCheckListener(CloudLoginTab tab)
    {
        loginTab = tab;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        LogUtil.info("CloudLoginTab", "click auto login btn,isChecked:" + isChecked);
        // Only the checked case acts. Together with RememberCheckListener, this keeps auto-login
        // from staying on while remember-password is off.
        if (isChecked)
        {
            loginTab.rememberPassCheckBox.setChecked(true);
        }
    }
}
