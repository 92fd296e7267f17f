package com.huawei.android.ttshare.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View Holder pattern to optimize ListView
 * 
 */
final class ItemViewHolder {
    /**
     * the icon of the item
     */
    ImageView iconView;

    /**
     * the title of the item
     */
    TextView titleView;
}
