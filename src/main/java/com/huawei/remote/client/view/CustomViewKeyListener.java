/*
 * Reports a center-key press on an item view straight to the owner's ItemClickListener, using the
 * view id as position, and sets suppressClick.
 */
package com.huawei.remote.client.view;

import android.view.KeyEvent;
import android.view.View;

class CustomViewKeyListener implements View.OnKeyListener {
    final CustomView owner;

    CustomViewKeyListener(CustomView customView) {
        owner = customView;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            owner.suppressClick = true;
            int position = view.getId();
            if (owner.itemClickListener != null) {
                owner.itemClickListener.onItemClick(owner, position);
            }
        }
        // Returns false so the view's own key handling still runs; the click that handling
        // produces is then dropped by the click listener.
        return false;
    }
}
