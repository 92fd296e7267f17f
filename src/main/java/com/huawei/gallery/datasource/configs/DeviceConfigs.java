package com.huawei.gallery.datasource.configs;

import android.content.Context;

import java.util.Locale;

/**
 * Settings of this device sent with every gallery request.
 */
public class DeviceConfigs {
    public String language;

    public DeviceConfigs(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        language = locale.getLanguage() + "_" + locale.getCountry();
    }
}
