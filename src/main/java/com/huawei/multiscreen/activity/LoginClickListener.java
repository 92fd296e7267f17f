/*
 * Routes clicks on the login form by comparing the clicked view with CloudLoginTab's widget
 * fields. Back hides the keyboard and toggles the sliding container. Login hides both delete
 * buttons and runs doLogin, and the two delete buttons empty the text boxes. Register only logs.
 */
package com.huawei.multiscreen.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.huawei.android.ttshare.util.LogUtil;

class LoginClickListener implements View.OnClickListener
{
    final CloudLoginTab loginTab;
    
    LoginClickListener(CloudLoginTab tab)
    {
        loginTab = tab;
    }
    
    @Override
    public void onClick(View view)
    {
        if (view == loginTab.backBtn)
        {
            LogUtil.info("CloudLoginTab", "click back btn");
            
            ((InputMethodManager)loginTab.activity
                .getSystemService(loginTab.activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(loginTab.userNameEdit.getWindowToken(), 0);
            
            loginTab.activity.getSlidingContainer().toggle();
        }
        else if (view == loginTab.registerBtn)
        {
            LogUtil.info("CloudLoginTab", "click register btn");
        }
        else if (view == loginTab.loginBtn)
        {
            LogUtil.info("CloudLoginTab", "click login btn");
            
            loginTab.nameDelBtn.setVisibility(View.GONE);
            loginTab.pswDelBtn.setVisibility(View.GONE);
            loginTab.doLogin();
        }
        else if (view == loginTab.nameDelBtn)
        {
            LogUtil.info("CloudLoginTab", "click name del btn");
            
            // Clearing the name clears the password too, while the password delete button below
            // clears only the password.
            loginTab.userNameEdit.setText("");
            loginTab.passwordEdit.setText("");
        }
        else if (view == loginTab.pswDelBtn)
        {
            LogUtil.info("CloudLoginTab", "click psw del btn");
            loginTab.passwordEdit.setText("");
        }
    }
}
