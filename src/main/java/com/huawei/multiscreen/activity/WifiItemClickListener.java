package com.huawei.multiscreen.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener in dialog which WiFi SSIDs display.
 */
class WifiItemClickListener implements AdapterView.OnItemClickListener {
    final MediaQSettingActivity activity;

    WifiItemClickListener(MediaQSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView< ? > parent, View view, int position,
            long id) {
        // The tapped item becomes the current selection. The scan receiver and the WiFi callback
        // check this field.
        activity.settingsManager = activity.wifiListAdapter.getScoredItem(position);
        // If type of security is NONE, connect to it directly.
        if ("NONE".equals(activity.settingsManager.getLabel())) {
            activity.connectMediaQNetwork();
        } else {
            activity.showPasswordDialog();
        }
        // The list dialog is closed in both branches, after the next step has started.
        activity.wifiListDialog.dismiss();
    }
}
