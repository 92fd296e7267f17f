/*
 * Menu entry model for the share page. It wraps a Lifecycle object created by reflection from
 * DeviceListFragment's class name and attached to the context at construction. getRootView,
 * onRestore, release and onActivityResult all delegate to that object, so it receives onCreate
 * with the saved state on restore and onDestroy on release. Its status answers are constant: not
 * connected, ready or busy.
 */
package com.huawei.multiscreen.activity.tab;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.huawei.android.ttshare.ui.fragment.DeviceListFragment;
import com.huawei.common.library.lifecycle.Lifecycle;
import com.huawei.common.library.lifecycle.RemoteView;
import com.huawei.multiscreen.R;

public class LocalVideoItem implements RemoteView {
    private Context context;
    private Resources resources;
    private String title;
    private String subtitle;
    private int icon;
    private Lifecycle fragment;

    public LocalVideoItem(Context c) {
        context = c;

        // the fragment class is loaded by name at runtime
        try {
            // newInstance needs an accessible no-argument constructor, and the cast needs the
            // class to implement Lifecycle. Any reflection or cast failure is caught and only
            // printed.
            fragment = (Lifecycle) Class.forName("com.huawei.android.ttshare.ui.fragment.DeviceListFragment").newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        fragment.attach(c);
        resources = c.getResources();
        title = resources.getString(R.string.title_share);
        subtitle = resources.getString(R.string.title_sub_share_no_cloud);
        icon = R.drawable.icon_share;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public View getRootView() {
        return fragment.getContentView();
    }

    @Override
    public void onRestore(Bundle savedInstanceState) {
        // The saved state goes to the wrapped object's onCreate, so restoring doubles as its
        // creation step.
        fragment.onCreate(savedInstanceState);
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
        fragment.onDestroy();
    }

    /** Hands the camera's result on to the share fragment that started the camera. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((DeviceListFragment) fragment).onActivityResult(requestCode, resultCode, data);
    }
}
