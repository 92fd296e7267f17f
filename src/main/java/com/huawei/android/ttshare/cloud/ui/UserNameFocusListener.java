/*
 * When the name field loses focus, the listener hides the name clear button and moves the password
 * field's cursor to the end of its text. Gaining focus changes nothing.
 */
package com.huawei.android.ttshare.cloud.ui;

import android.view.View;

import com.huawei.android.ttshare.util.LogUtil;

/**
 * 此类为用户名的获焦与失焦的监听类<br/>
 */
class UserNameFocusListener implements View.OnFocusChangeListener
{
    /**
     * activity
     */
    final HiCloudLoginActivity activity;
    
    /**
     * 构造函数
     * 
     * @param activity
     *            呈现此界面的activity
     */
    UserNameFocusListener(HiCloudLoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        LogUtil.info("HiCloudLoginActivity", "userName hasFocus:" + hasFocus);
        // The focus change is logged for any view, but only a focus loss on userNameEdit leads to
        // any action.
        if (v == activity.userNameEdit && hasFocus == false)
        {
            activity.nameClearButton.setVisibility(View.GONE);
            
            // 光标定位在密码文本的末尾
            activity.passwordEdit.setSelection(activity.passwordEdit.getText()
                .length());
        }
    }
}
