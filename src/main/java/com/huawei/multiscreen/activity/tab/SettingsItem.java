/*
 * Menu entry model for the projection title, subtitle and icon. Its connection answer comes from
 * the system property ro.config.hw_multiscreen. isConnected is true when that property is false or
 * unset and false when it is true, while ready and busy are always false.
 */
package com.huawei.multiscreen.activity.tab;

import android.content.Context;
import android.content.res.Resources;
import android.os.SystemProperties;

import com.huawei.common.library.lifecycle.ConnectionAware;
import com.huawei.multiscreen.R;

public class SettingsItem implements ConnectionAware {
    private Context context;
    private Resources resources;
    private String title;
    private String subtitle;
    private int icon;

    public SettingsItem(Context c) {
        context = c;
        resources = c.getResources();
        title = resources.getString(R.string.title_projection);
        subtitle = resources.getString(R.string.title_sub_projection);
        icon = R.drawable.icon_projection;
    }

    private boolean isSupported() {
        // SystemProperties is a hidden platform API. The default false applies when the property
        // is missing or cannot be parsed as a boolean.
        return SystemProperties.getBoolean("ro.config.hw_multiscreen", false);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isConnected() {
        return !isSupported();
    }

    @Override
    public boolean isBusy() {
        return false;
    }

}
