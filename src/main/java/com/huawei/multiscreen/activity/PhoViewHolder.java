/*
 * Holds a grid cell's thumbnail and share icon views, stored in the view's tag so PhoGridAdapter
 * can reuse them.
 */
package com.huawei.multiscreen.activity;

import android.widget.ImageView;

class PhoViewHolder {
    ImageView detailImage;
    ImageView shareImage;
    final PhoGridAdapter adapter;

    PhoViewHolder(PhoGridAdapter adapter) {
        this.adapter = adapter;
    }
}
