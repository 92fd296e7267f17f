/*
 * Links the auto-login check box to the remember-password check box of the login activity, so that
 * checking auto-login also checks remember-password.
 */
package com.huawei.android.ttshare.cloud.ui;

import android.widget.CompoundButton;

import com.huawei.android.ttshare.util.LogUtil;

/**
 * 此类为"自动登录"按钮的监听类<br/>
 * 功能：如果点击"自动登录"，"记住密码"自动被勾选上 <br/>
 */
class AutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener
{
    
    /**
     * activity
     */
    final HiCloudLoginActivity activity;
    
    /**
     * 构造函数
     * 
     * @param activity
     *            HiCloudLoginActivity
     */
    AutoLoginCheckListener(HiCloudLoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        LogUtil.info("HiCloudLoginActivity", "click auto login btn,isChecked:" + isChecked);
        // Unchecking does nothing here; the reverse rule, clearing auto-login when
        // remember-password is cleared, lives in RememberPswCheckListener.
        if (isChecked)
        {
            activity.rememberPasswordCheckBox.setChecked(true);
        }
    }
    
}
