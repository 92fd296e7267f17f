/*
 * Forwards each boolean from the remote client's BoolCallback to the sliding container's
 * setRemoteTabDragId, reached through HomeActivity on every call.
 */
package com.huawei.multiscreen.activity;

import com.huawei.remote.client.activity.BoolCallback;

class TabChangeListenerImpl implements BoolCallback{
    final HomeActivity homeActivity;



    TabChangeListenerImpl(HomeActivity homeActivity) {

        this.homeActivity = homeActivity;
    }


    @Override
    public void onToggle(boolean state) {
        homeActivity.slidingContainer.setRemoteTabDragId(state);
    }
}
