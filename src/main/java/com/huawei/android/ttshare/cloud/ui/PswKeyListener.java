/*
 * Reacts to raw key events on the login activity's two edit fields. A delete key press in the name
 * field clears the password. An Enter release in the password field hides its clear button and
 * closes the soft keyboard.
 */
package com.huawei.android.ttshare.cloud.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.huawei.android.ttshare.util.LogUtil;

/**
 * 此类为密码输入框的按键监听<br/>
 * 功能：点击密码输入框上的键盘的“完成”按钮自动隐藏软键盘<br/>
 * 点击用户名输入框上的删除键将密码输入框清空<br/>
 */
class PswKeyListener implements View.OnKeyListener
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
    PswKeyListener(HiCloudLoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // 如果输入过程中点击用户名一栏的删除键则清空密码编辑框
        if (v == activity.userNameEdit && event.getAction() == KeyEvent.ACTION_DOWN
            && keyCode == KeyEvent.KEYCODE_DEL)
        {
            LogUtil.info("HiCloudLoginActivity", "click del SoftInputFromWindow");
            activity.passwordEdit.setText("");
        }
        
        // 点击密码位置处的键盘上的完成按钮自动隐藏软键盘
        if (v == activity.passwordEdit && event.getAction() == KeyEvent.ACTION_UP
            && keyCode == KeyEvent.KEYCODE_ENTER)
        {
            activity.passwordClearButton.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.passwordEdit.getWindowToken(), 0);
            LogUtil.info("HiCloudLoginActivity", "密码==>隐藏软键盘");
        }
        // Returning false leaves the event unconsumed, so the field still deletes the character or
        // handles Enter itself.
        return false;
    }
    
}
