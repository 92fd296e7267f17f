/*
 * Works the other way from AutoLoginCheckListener: clearing remember-password also clears
 * auto-login, so these two listeners never leave auto-login checked while remember-password is
 * clear.
 */
package com.huawei.android.ttshare.cloud.ui;

import android.widget.CompoundButton;

import com.huawei.android.ttshare.util.LogUtil;

/**
 * 此类为"记住密码"按钮的监听类<br/>
 * 功能：若取消了记住密码，那么自动登录也被取消了
 */
class RememberPswCheckListener implements CompoundButton.OnCheckedChangeListener
{
    /**
     * activity
     */
    final HiCloudLoginActivity activity;
    
    /**
     * 构造函数
     * 
     * @param activity
     *            呈现此监听类的activity
     */
    RememberPswCheckListener(HiCloudLoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        LogUtil.info("HiCloudLoginActivity", "click remember psw btn,isChecked:" + isChecked);
        // Checking the box again does not turn auto-login back on.
        if (isChecked == false)
        {
            activity.autoLoginCheckBox.setChecked(false);
        }
    }
}
