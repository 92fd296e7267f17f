/*
 * Answers the sliding container's question of whether dragging is allowed by reading
 * HomeActivity's wasShown flag on every call.
 */
package com.huawei.multiscreen.activity;

import com.huawei.multiscreen.view.SlidingDragListener;

class SlidingDragListenerImpl implements SlidingDragListener{
    final HomeActivity homeActivity;



    SlidingDragListenerImpl(HomeActivity homeActivity) {

        this.homeActivity = homeActivity;
    }


    @Override
    public boolean isSlidingEnabled() {
        return homeActivity.wasShown;
    }
}
