/*
 * Menu entry model for the remote title, subtitle and icon, read from the context's resources when
 * it is built. All its RemoteView answers are constant: not connected, not ready, not busy, a null
 * root view, and empty onRestore and release bodies.
 */
package com.huawei.multiscreen.activity.tab;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.huawei.common.library.lifecycle.RemoteView;
import com.huawei.multiscreen.R;

public class LocalPhotoItem implements RemoteView {
    private Context context;
    private Resources resources;
    private String title;
    private String subtitle;
    private int icon;

    public LocalPhotoItem(Context c) {
        context = c;
        resources = c.getResources();
        title = resources.getString(R.string.title_remote);
        subtitle = resources.getString(R.string.title_sub_remote);
        icon = R.drawable.icon_remote;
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
        return false;
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public void release() {

    }
}
