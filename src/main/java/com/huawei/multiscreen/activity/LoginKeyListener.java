/*
 * Handles key events on the two text boxes. Pressing delete in the user-name box empties the
 * password. Releasing enter in the password box hides its delete button and the keyboard.
 */
package com.huawei.multiscreen.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.huawei.android.ttshare.util.LogUtil;

class LoginKeyListener implements View.OnKeyListener
{
    final CloudLoginTab loginTab;
    
    LoginKeyListener(CloudLoginTab tab)
    {
        loginTab = tab;
    }
    
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Acts on ACTION_DOWN, so every press and key repeat empties the password, even when the
        // name box is already empty.
        if (v == loginTab.userNameEdit && event.getAction() == KeyEvent.ACTION_DOWN
            && keyCode == KeyEvent.KEYCODE_DEL)
        {
            LogUtil.info("CloudLoginTab", "click del SoftInputFromWindow");
            loginTab.passwordEdit.setText("");
        }
        if (v == loginTab.passwordEdit && event.getAction() == KeyEvent.ACTION_UP
            && keyCode == KeyEvent.KEYCODE_ENTER)
        {
            loginTab.pswDelBtn.setVisibility(View.GONE);
            ((InputMethodManager)loginTab.activity
                .getSystemService(loginTab.activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(loginTab.passwordEdit.getWindowToken(), 0);
            LogUtil.info("CloudLoginTab", "密码==>隐藏软键盘");
        }
        // Returns false every time, so the event still reaches the text box and delete or enter
        // keeps its normal effect.
        return false;
    }
}
