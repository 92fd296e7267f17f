package com.huawei.android.ttshare.cloud.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the user name clear button while the user name field holds text and hides it when the field is empty.
 */
class UserNameWatcher implements TextWatcher
{
    final HiCloudLoginActivity activity;

    UserNameWatcher(HiCloudLoginActivity activity)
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
        activity.nameClearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
