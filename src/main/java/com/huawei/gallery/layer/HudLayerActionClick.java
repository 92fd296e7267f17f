/*
 * Dialog click listener that uses the tapped position as an index into the supplied list of
 * PopupMenu.Option entries and runs that option's action if it has one.
 */
package com.huawei.gallery.layer;

import android.content.DialogInterface;

import java.util.List;

class HudLayerActionClick implements DialogInterface.OnClickListener {
    private final List actions;

    HudLayerActionClick(HudLayer hudLayer, List list) {
        this.actions = list;
    }

    public void onClick(DialogInterface dialog, int which) {
        Runnable action = ((PopupMenu.Option) this.actions.get(which)).getAction();
        if (action != null) {
            action.run();
        }
    }
}
