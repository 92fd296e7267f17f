/*
 * Caches the name and check views of one device row so that recycled rows skip view lookups.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class DeviceViewHolder {
    TextView nameView;
    ImageView checkView;
}
