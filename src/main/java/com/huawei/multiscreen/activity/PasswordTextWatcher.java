package com.huawei.multiscreen.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.huawei.multiscreen.util.WifiHelper;

/**
 * Enables the connect button of the password dialog only while the typed password is valid for
 * the security type of the selected WiFi network.
 */
class PasswordTextWatcher implements TextWatcher
{
    final MediaQSettingActivity activity;
    
    final Button connectButton;
    
    PasswordTextWatcher(MediaQSettingActivity activity, Button connectButton)
    {
        this.activity = activity;
        this.connectButton = connectButton;
        connectButton.setEnabled(false);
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
        int securityType = activity.settingsManager == null ? -1
            : activity.parseSecurityType(activity.settingsManager.getLabel());
        connectButton.setEnabled(WifiHelper.isPasswordValid(s.toString(), securityType));
    }
}
