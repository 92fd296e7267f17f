/*
 * Turns a click on an item view into an ItemClickListener callback with the view id as position.
 * It drops the one click flagged by suppressClick after a center-key press.
 */
package com.huawei.remote.client.view;

import android.view.View;

class CustomViewClickListener implements View.OnClickListener {
    final CustomView owner;

    CustomViewClickListener(CustomView customView) {
        owner = customView;
    }

    @Override
    public void onClick(View v) {
        if (owner.suppressClick) {
            owner.suppressClick = false;
            return;
        }

        int position = v.getId();
        if (owner.itemClickListener != null) {
            owner.itemClickListener.onItemClick(owner, position);
        }
    }
}
