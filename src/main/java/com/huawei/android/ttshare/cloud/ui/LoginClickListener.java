/*
 * Routes clicks on the login screen by comparing the clicked view with the activity's button
 * fields. Back closes the activity and register only shows a toast. Login hides both clear buttons
 * and then calls doLogin, while the two clear buttons empty the edit fields.
 */
package com.huawei.android.ttshare.cloud.ui;

import android.view.View;
import android.widget.Toast;

import com.huawei.android.ttshare.util.LogUtil;

/**
 * 此类为登录界面各按钮的点击监听类<br/>
 */
class LoginClickListener implements View.OnClickListener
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
    LoginClickListener(HiCloudLoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        // 返回按钮
        if (v == activity.backButton)
        {
            LogUtil.info("HiCloudLoginActivity", "click back btn");
            activity.finish();
        }
        // 注册按钮
        else if (v == activity.registerButton)
        {
            LogUtil.info("HiCloudLoginActivity", "click register btn");
            activity.showToast("功能尚未开通，敬请期待。", Toast.LENGTH_LONG);
            
        }
        // 点击登陆按钮
        else if (v == activity.okButton)
        {
            LogUtil.info("HiCloudLoginActivity", "click login btn");
            // 隐藏“删除按钮”
            activity.nameClearButton.setVisibility(View.GONE);
            activity.passwordClearButton.setVisibility(View.GONE);
            activity.doLogin();
        }
        else if (v == activity.nameClearButton)
        {
            LogUtil.info("HiCloudLoginActivity", "click name del btn");
            // Clearing the name also empties the password field, while the password clear button
            // below leaves the name untouched.
            activity.userNameEdit.setText("");
            activity.passwordEdit.setText("");
        }
        else if (v == activity.passwordClearButton)
        {
            LogUtil.info("HiCloudLoginActivity", "click psw del btn");
            activity.passwordEdit.setText("");
        }
    }
    
}
