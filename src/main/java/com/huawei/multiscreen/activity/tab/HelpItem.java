/*
 * Menu entry model that loads the cloud title, subtitle and icon resource id from the given
 * context when it is built. Its RemoteView answers are constant: connected, never ready or busy, a
 * null root view, and no work on restore or release.
 */
package com.huawei.multiscreen.activity.tab;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.huawei.common.library.lifecycle.RemoteView;
import com.huawei.multiscreen.R;

public class HelpItem implements RemoteView {
    private Context context;
    private Resources resources;
    private String title;
    private String subtitle;
    private int icon;

    public HelpItem(Context c) {
        context = c;
        resources = c.getResources();
        title = resources.getString(R.string.title_cloud);
        subtitle = resources.getString(R.string.title_sub_cloud);
        icon = R.drawable.icon_cloud;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public View getRootView() {
        return null;
    }

    @Override
    public void onRestore(Bundle savedInstanceState) {

    }

    @Override
    public boolean isConnected() {
        // Returns true with no check, while the sibling photo, video and remote items return false
        // here.
        return true;
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public void release() {

    }
}
