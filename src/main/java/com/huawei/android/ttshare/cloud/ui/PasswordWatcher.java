package com.huawei.android.ttshare.cloud.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the password clear button while the password field holds text and hides it when the field is empty.
 */
class PasswordWatcher implements TextWatcher
{
    final HiCloudLoginActivity activity;

    PasswordWatcher(HiCloudLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        activity.passwordClearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
