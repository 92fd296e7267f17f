/*
 * Remote controller page used as a tab inside HomeActivity. The constructor casts the given
 * FragmentActivity to HomeActivity, so any other activity type fails there with a
 * ClassCastException. Apart from exitActivity and the log in onResume, the overrides only call the
 * superclass.
 */
package com.huawei.multiscreen.activity;

import android.content.Intent;

import com.huawei.multiscreen.util.Logger;
import com.huawei.remote.client.activity.BoolCallback;
import com.huawei.remote.client.activity.RemoteControllerActivity;

public class RemoteClientTab extends RemoteControllerActivity {
    private HomeActivity activity;

    public RemoteClientTab(android.support.v4.app.FragmentActivity activity) {
        super(activity, true);
        this.activity = (HomeActivity) activity;
    }

    @Override
    public void exitActivity() {
        // Leaving the remote controller slides the container to its left view only when the
        // current tab is 2; on any other tab nothing happens.
        if (activity.getCurrentTab() == 2) {
            activity.getSlidingContainer().showLeftView();
        }
    }

    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        super.onActivityResult2(requestCode, resultCode, data);
    }

    @Override
    public void setCallback(BoolCallback callback) {
        super.setCallback(callback);
    }

    @Override
    public void onResume() {
        Logger.debug("RemoteClientTab ", "----- onResume ----");
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
