/*
 * When the user-name box loses focus, hides its delete button and moves the password box's cursor
 * to the end of its text; gaining focus only logs.
 */
package com.huawei.multiscreen.activity;

import android.view.View;

import com.huawei.android.ttshare.util.LogUtil;

class UserNameFocusListener implements View.OnFocusChangeListener
{
    final CloudLoginTab loginTab;
    
    UserNameFocusListener(CloudLoginTab tab)
    {
        loginTab = tab;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        LogUtil.info("CloudLoginTab", "userName hasFocus:" + hasFocus);
        // setListeners sets this listener only on userNameEdit, and this check still keeps other
        // views from acting.
        if (v == loginTab.userNameEdit)
        {
            if (!hasFocus)
            {
                loginTab.nameDelBtn.setVisibility(View.GONE);
                loginTab.passwordEdit
                    .setSelection(loginTab.passwordEdit.getText().length());
            }
        }
    }
}
