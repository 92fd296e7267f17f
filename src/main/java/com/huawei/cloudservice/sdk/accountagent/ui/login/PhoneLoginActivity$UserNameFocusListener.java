package com.huawei.cloudservice.sdk.accountagent.ui.login;

import android.view.View;
import android.widget.EditText;

import com.huawei.cloudservice.sdk.accountagent.util.ResourceLoader;
import com.huawei.cloudservice.sdk.accountagent.util.Util;

/**
 * Username input box listener
 */
class PhoneLoginActivity$UserNameFocusListener

         implements android.view.View.OnFocusChangeListener
{

    @Override
    public void onFocusChange(View view, boolean flag)
    {
        // Validates only when focus leaves the field; gaining focus or a non-EditText view does
        // nothing.
        if(!flag && view != null && (view instanceof EditText))
        {
            EditText edittext = (EditText)view;
            // Empty input gets its own message; two characters or fewer, or a number invalid for
            // the country on the select button, is marked incorrect.
            if(edittext.length() == 0)
            {
                edittext.setError(activity.getString(ResourceLoader.loadResourceId(activity, "string", "CS_phonenumber_not_allowed_empty")));
            } else
            if(edittext.length() <= 2 || !Util.isValidAllPhoneNumber(activity.mBtnSelectCountry.getText().toString(), edittext.getText().toString()))
            {
                edittext.setError(activity.getString(ResourceLoader.loadResourceId(activity, "string", "CS_phonenumber_incorrect")));
            }
        }
    }

    final PhoneLoginActivity activity;

    PhoneLoginActivity$UserNameFocusListener(PhoneLoginActivity activity)
    {
        this.activity = activity;
    }
}
