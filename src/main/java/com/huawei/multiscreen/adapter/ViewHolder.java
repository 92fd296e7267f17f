/*
 * Caches the child views of one Wi-Fi list row, so the adapter avoids repeated view lookups on
 * recycled rows.
 */
package com.huawei.multiscreen.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder
{
    final WifiListAdapter adapter;
    TextView ssidText;
    TextView statusText;
    ImageView signalImage;
    ImageView protectImage;
    
    ViewHolder(WifiListAdapter adapter) {
        this.adapter = adapter;
    }
}
