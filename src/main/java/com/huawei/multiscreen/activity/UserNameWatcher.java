package com.huawei.multiscreen.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the field's delete button while the field holds text and hides it when it is empty.
 */
class UserNameWatcher implements TextWatcher
{
    final CloudLoginTab loginTab;
    
    UserNameWatcher(CloudLoginTab tab)
    {
        loginTab = tab;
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
        loginTab.nameDelBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
