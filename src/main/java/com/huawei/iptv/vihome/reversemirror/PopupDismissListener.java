/*
 * Re-shows the mirror's alert fragment in a new fragment transaction whenever the popup window
 * this listener is attached to is dismissed.
 */
package com.huawei.iptv.vihome.reversemirror;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final STBMirror mirror;

    PopupDismissListener(STBMirror mirror) {
        this.mirror = mirror;
    }

    @Override
    public void onDismiss() {
        android.support.v4.app.FragmentTransaction transaction = mirror.fragmentManager.beginTransaction();
        transaction.show(mirror.alertFragment);
        transaction.commit();
    }
}
