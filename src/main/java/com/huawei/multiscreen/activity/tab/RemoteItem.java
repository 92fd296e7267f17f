/*
 * Menu entry model for the mirror title, subtitle and icon, loaded from the context's resources
 * when it is built. Its StateAware answers are the constant false for connected, busy and ready,
 * so they never vary between calls.
 */
package com.huawei.multiscreen.activity.tab;

import android.content.Context;
import android.content.res.Resources;

import com.huawei.common.library.lifecycle.StateAware;
import com.huawei.multiscreen.R;

public class RemoteItem implements StateAware {
    private Context context;
    private Resources resources;
    private String title;
    private String subtitle;
    private int icon;

    public RemoteItem(Context c) {
        context = c;
        resources = c.getResources();
        title = resources.getString(R.string.title_mirror);
        subtitle = resources.getString(R.string.title_sub_mirror);
        icon = R.drawable.icon_mirror;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }
}
